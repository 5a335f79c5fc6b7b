// Stand-in for socket.io Manager's connect timeout task: plain, no job runs through it.
package socketio;

import app.socket.EventBinding;

import engine.EngineSocket;

import java.util.TimerTask;

public class TimeoutTask extends TimerTask {
    public final long timeout;
    public final EventBinding handle;
    public final EngineSocket socket;

    public TimeoutTask(long timeout, EventBinding openSubscription, EngineSocket engine) {
        this.timeout = timeout;
        this.handle = openSubscription;
        this.socket = engine;
    }

    @Override
    public void run() {}
}
