// Stand-in for socket.io's On.Handle that cancels a timer: plain, no job runs through it.
package socketio;

import app.socket.Action;

import java.util.Timer;

public class TimerHandle implements Action {
    public final Timer timer;

    public TimerHandle(Timer timer, int kind) {
        this.timer = timer;
    }

    @Override
    public void execute() {
        timer.cancel();
    }
}
