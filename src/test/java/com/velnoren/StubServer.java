package com.velnoren;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Starts stubs/server once on a free port and points the app's requests at it. */
final class StubServer {
    static final List<String> log = new CopyOnWriteArrayList<>();
    static String base;

    static synchronized String start() throws Exception {
        if (base == null) {
            int port;
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            Process process = new ProcessBuilder("node", "stubs/server/server.js", String.valueOf(port))
                    .directory(new File(System.getProperty("user.dir"))).redirectErrorStream(true).start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = out.readLine();
            if (line == null || !line.startsWith("listening")) {
                throw new IllegalStateException("server did not start: " + line);
            }
            Thread reader = new Thread(() -> {
                try {
                    for (String next; (next = out.readLine()) != null; ) {
                        log.add(next);
                    }
                } catch (Exception ignored) {
                }
            });
            reader.setDaemon(true);
            reader.start();
            base = "http://127.0.0.1:" + port;
        }
        System.setProperty("api.base", base);
        return base;
    }
}
