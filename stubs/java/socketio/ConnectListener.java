// Stand-in for socket.io Manager's open and error listeners: plain, no job runs through it.
package socketio;

import app.socket.ConnectionManager;
import app.task.TaskRunner;

import callbacks.SocketEventCallback;

public class ConnectListener implements SocketEventCallback {
    public ConnectListener(TaskRunner open, ConnectionManager manager, int kind) {}

    @Override
    public void call(Object... args) {}
}
