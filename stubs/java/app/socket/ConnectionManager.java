// Stand-in for socket.io's Manager: plain, no job runs through it.
package app.socket;

import emitter.EventEmitter;
import engine.EngineOptions;
import engine.EngineSocket;

import java.net.URI;
import java.util.LinkedList;
import java.util.Queue;
import java.util.logging.Logger;

public class ConnectionManager extends EventEmitter {
    public static final Logger logger = Logger.getLogger(ConnectionManager.class.getName());
    public int readyState;
    public boolean reconnecting, skipReconnect;
    public long timeout;
    public URI uri;
    public EngineOptions options;
    public EngineSocket engine;
    public final Backoff backoff = new Backoff();
    public final Queue<Action> subscriptions = new LinkedList<>();

    /**
     * Empty here, whereas socket.io's Manager schedules a reconnect attempt after a backoff delay.
     */
    public void reconnect() {}

    public static class Backoff {
        public int attempts;
    }
}
