// Stand-in for socket.io's ack listener: plain, no job runs through it.
package socketio;

import app.socket.SocketClient;

public class AckCallback {
    public boolean[] sent;
    public int ackId;
    public SocketClient socket;
}
