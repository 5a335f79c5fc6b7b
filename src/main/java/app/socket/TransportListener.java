/*
 * Routes one ConnectionManager event to the owning SocketClient, choosing the handler by the index
 * fixed at construction. Index 0 sends a new SocketPacket built with 0, 1 hands a packet to
 * onPacket, 2 an error to onError, and any other index calls onClose.
 */
package app.socket;

import callbacks.SocketEventCallback;

import protocol.SocketPacket;

import java.util.logging.Logger;

public final class TransportListener implements SocketEventCallback {
    public final int index;
    public final ListenerQueue queue;

    public TransportListener(ListenerQueue queue, int index) {
        this.index = index;
        this.queue = queue;
    }

    @Override
    public final void call(Object... args) {
        switch (this.index) {
            case 0: {
                SocketClient client = this.queue.client;
                SocketClient.logger.fine("transport is open - connecting");
                client.sendPacket(new SocketPacket(0));
                return;
            }
            case 1:
                SocketClient.onPacket(this.queue.client, (SocketPacket) args[0]);
                return;
            case 2:
                // Only the first argument is passed on, wrapped in a new one-element array.
                SocketClient.onError(this.queue.client, new Object[]{args[0]});
                return;
            default:
                SocketClient socketClient = this.queue.client;
                // A close event with no arguments gives a null reason instead of an index error.
                String reason = args.length > 0 ? (String) args[0] : null;
                Logger logger = SocketClient.logger;
                socketClient.onClose(reason);
                return;
        }
    }
}
