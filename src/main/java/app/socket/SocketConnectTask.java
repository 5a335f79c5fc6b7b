package app.socket;

/**
 * Connects the chat socket (kind 0), run off the main thread by threading.TaskRunner.
 */
public final class SocketConnectTask implements Runnable {
    public final SocketClient socket;
    public final int kind;

    public SocketConnectTask(SocketClient socket, int kind) {
        this.socket = socket;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Runs on the runner's thread, so the socket handlers post their view changes to the main
        // thread.
        socket.connect();
    }
}
