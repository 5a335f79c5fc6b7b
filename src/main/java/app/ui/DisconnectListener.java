package app.ui;

import android.util.Log;

import callbacks.SocketEventCallback;

/**
 * Logs the chat socket's disconnect (kind 0 landscape player, 1 portrait player); the server drops
 * the socket from its channel by itself.
 */
public final class DisconnectListener implements SocketEventCallback {
    public final int kind;

    public DisconnectListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void call(Object... args) {
        // There is nothing to undo here; the next connect joins the channel again.
        Log.d("SocketIO", "Disconnected from chat server.");
    }
}
