// Stand-in for socket.io Manager's "transport" listener: plain, no job runs through it.
package socketio;

import app.socket.ConnectionManager;

import callbacks.SocketEventCallback;

public class TransportListener implements SocketEventCallback {
    public TransportListener(ConnectionManager manager, int kind) {}

    @Override
    public void call(Object... args) {}
}
