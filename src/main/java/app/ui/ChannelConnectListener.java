package app.ui;

import android.util.Log;

import com.velnoren.player;
import com.velnoren.player_portrait;

import app.socket.SocketClient;
import base.HostActivity;
import callbacks.SocketEventCallback;

/**
 * On the chat socket's connect (and each reconnect), joins the screen's channel: kind 0 on the
 * landscape player, kind 1 on the portrait player.
 */
public final class ChannelConnectListener implements SocketEventCallback {
    public final HostActivity target;
    public final String channelId;
    public final int kind;

    public ChannelConnectListener(HostActivity target, String channelId, int kind) {
        this.target = target;
        this.channelId = channelId;
        this.kind = kind;
    }

    @Override
    public void call(Object... args) {
        // Each kind reads its own player's socket field, so the target must match the kind or the
        // cast throws.
        SocketClient socket = kind == 0 ? ((player) target).chatSocket : ((player_portrait) target).socketClient;
        // Runs on every connect, so a reconnect joins the channel again.
        socket.emit("join channel", channelId);
        Log.d("SocketIO", "Connected, joined channel " + channelId);
    }
}
