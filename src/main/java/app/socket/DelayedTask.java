/*
 * Timer task that, when fired, passes itself inside a DispatchRunnable built with 16 to
 * EventLoop.exec, so its work runs on the event loop.
 */
package app.socket;

import java.util.TimerTask;

import app.tasks.DispatchRunnable;
import threads.EventLoop;

public final class DelayedTask extends TimerTask {
    public final ConnectionManager socket;

    public DelayedTask(ConnectionManager socket) {
        this.socket = socket;
    }

    @Override
    public final void run() {
        EventLoop.exec(new DispatchRunnable(16, this));
    }
}
