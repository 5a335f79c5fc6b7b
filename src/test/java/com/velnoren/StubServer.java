/*
 * Starts the Node stub server once per JVM on a free port, points the app at it through the
 * api.base system property, and helps tests drive the app against it. start launches the process,
 * waits for its "listening" line, then keeps reading its output into log on a daemon thread.
 * waitFor and login build on start: login sets the device id, launches the intro activity and
 * polls until intro.config is filled.
 */
package com.velnoren;

import android.os.Looper;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Starts stubs/server once on a free port and points the app's requests at it. */
final class StubServer {
    /**
     * Every line the server prints after its "listening" line; the reader thread appends while
     * tests read, which a copy-on-write list allows without locking.
     */
    static final List<String> log = new CopyOnWriteArrayList<>();
    static String base;

    /**
     * Synchronized, together with the null check on base, so concurrent callers start only one
     * process; later calls only set the property again.
     */
    static synchronized String start() throws Exception {
        if (base == null) {
            int port;
            // Port 0 lets the OS pick a free port; the socket is closed before node binds that
            // port.
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            // Standard error is merged into standard output, so a startup error becomes the line
            // in the exception message.
            Process process = new ProcessBuilder("node", "stubs/server/server.js", String.valueOf(port))
                    .directory(new File(System.getProperty("user.dir"))).redirectErrorStream(true).start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Blocks until node prints its first line; null means the process exited without
            // printing anything.
            String line = out.readLine();
            if (line == null || !line.startsWith("listening")) {
                throw new IllegalStateException("server did not start: " + line);
            }
            // Keeps draining the pipe so node never blocks on a full output buffer.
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
            // Set only after the handshake, so a failed start leaves base null and the next call
            // tries again.
            base = "http://127.0.0.1:" + port;
        }
        System.setProperty("api.base", base);
        return base;
    }

    /** Waits up to fifteen seconds of real time, running the main looper meanwhile. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 750 rounds of 20 ms is 15 s; each sleep lets HTTP replies arrive, then idleFor runs what
        // they posted to the main looper. On timeout it returns quietly, so callers must check the
        // condition themselves.
        for (int i = 0; i < 750 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Runs the intro as the app does, so that intro.config holds this device's config. */
    static intro login(String deviceId) throws Exception {
        start();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, deviceId);
        // Cleared first so the wait below sees this login's config, not one left by an earlier
        // test.
        intro.config = null;
        // setup() takes the activity through create, start and resume, as a launch would.
        intro screen = Robolectric.buildActivity(intro.class).setup().get();
        waitFor(() -> intro.config != null);
        return screen;
    }
}
