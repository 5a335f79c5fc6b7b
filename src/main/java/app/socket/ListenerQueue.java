/*
 * Subscribes a SocketClient to its ConnectionManager's open, packet, error and close events, each
 * through a TransportListener with its own index. It also stores one EventBinding per subscription
 * in this list, so running every binding's execute() removes all four listeners.
 */
package app.socket;

import java.util.LinkedList;

public final class ListenerQueue extends LinkedList {
    public final SocketClient client;

    public ListenerQueue(SocketClient socketClient, ConnectionManager manager) {
        this.client = socketClient;
        // Indexes 0 to 3 choose the branch in TransportListener.call, so each index must stay
        // paired with the event it is registered for.
        TransportListener transportListener = new TransportListener(this, 0);
        manager.on("open", transportListener);
        add(new EventBinding(manager, "open", transportListener));
        TransportListener transportListener2 = new TransportListener(this, 1);
        manager.on("packet", transportListener2);
        add(new EventBinding(manager, "packet", transportListener2));
        TransportListener transportListener3 = new TransportListener(this, 2);
        manager.on("error", transportListener3);
        add(new EventBinding(manager, "error", transportListener3));
        TransportListener transportListener4 = new TransportListener(this, 3);
        manager.on("close", transportListener4);
        add(new EventBinding(manager, "close", transportListener4));
    }
}
