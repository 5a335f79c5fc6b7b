// Stand-in for socket.io's SocketIOException: plain, no job runs through it.
package errors;

public class SocketError extends Exception {
    public SocketError(String message) {
        super(message);
    }
}
