/*
 * Records one listener registration, so that execute() can later remove exactly that listener for
 * the same event from the emitter it was added to.
 */
package app.socket;

import callbacks.SocketEventCallback;
import emitter.EventEmitter;

public final class EventBinding implements Action {
    public final SocketEventCallback listener;
    public final String event;
    public final EventEmitter owner;

    public EventBinding(EventEmitter owner, String event, SocketEventCallback listener) {
        this.owner = owner;
        this.event = event;
        this.listener = listener;
    }

    @Override
    public final void execute() {
        this.owner.off(this.event, this.listener);
    }
}
