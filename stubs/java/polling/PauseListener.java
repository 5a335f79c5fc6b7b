// Stand-in for engine.io's Polling pause listeners: plain, no job runs through it.
package polling;

import app.task.TaskRunner;

import callbacks.SocketEventCallback;

public class PauseListener implements SocketEventCallback {
    public PauseListener(int[] pending, TaskRunner pauseTask, int kind) {}

    @Override
    public void call(Object... args) {}
}
