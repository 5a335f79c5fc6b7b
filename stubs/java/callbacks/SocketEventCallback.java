// Stand-in for socket.io's Emitter.Listener.
package callbacks;

public interface SocketEventCallback {
    void call(Object... args);
}
