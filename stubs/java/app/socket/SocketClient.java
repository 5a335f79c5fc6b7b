// Stand-in for the chat socket (socket.io's Socket): hands on to io.socket:socket.io-client.
package app.socket;

import callbacks.SocketEventCallback;

import io.socket.client.Socket;
import io.socket.thread.EventThread;

import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

import json.JsonObject;

import protocol.SocketPacket;

/**
 * The chat socket: hands on to socket.io's client, keeps its own handlers and connected flag, and
 * turns the JSON it receives into json.* values.
 */
public class SocketClient {
    public static final Logger logger = Logger.getLogger(SocketClient.class.getName());
    public final ConcurrentHashMap<String, SocketEventCallback> handlers = new ConcurrentHashMap<>();
    public volatile boolean connected;
    public final Socket socket;

    public SocketClient(Socket socket) {
        this.socket = socket;
        socket.on(Socket.EVENT_CONNECT, args -> connected = true);
        socket.on(Socket.EVENT_DISCONNECT, args -> connected = false);
    }

    public SocketClient on(String event, SocketEventCallback listener) {
        // A second on() for an event replaces its handler; socket.io's Emitter keeps every
        // listener added.
        if (handlers.put(event, listener) == null) {
            socket.on(event, args -> {
                SocketEventCallback handler = handlers.get(event);
                if (handler != null) {
                    for (int i = 0; i < args.length; i++) {
                        args[i] = JsonObject.wrap(args[i]);
                    }
                    handler.call(args);
                }
            });
        }
        return this;
    }

    public SocketClient emit(String event, Object... args) {
        Object[] sent = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            try {
                sent[i] = args[i] instanceof JsonObject ? new org.json.JSONObject(args[i].toString()) : args[i];
            } catch (org.json.JSONException e) {
                sent[i] = args[i];
            }
        }
        socket.emit(event, sent);
        return this;
    }

    /**
     * Connects unless a connection is already being opened or open: the screens connect in
     * onCreate and again in onResume, and a second connect packet makes the server drop the socket.
     */
    public SocketClient connect() {
        EventThread.exec(() -> {
            if (!socket.isActive()) {
                socket.connect();
            }
        });
        return this;
    }

    public SocketClient disconnect() {
        socket.disconnect();
        connected = false;
        return this;
    }

    // socket.io's own packet handling, reached only from the merged kinds: nothing runs through it.
    public void sendPacket(SocketPacket packet) {}

    public static void onPacket(SocketClient client, SocketPacket packet) {}

    public static void onError(SocketClient client, Object[] args) {}

    public void onClose(String reason) {}
}
