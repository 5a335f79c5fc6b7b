// Stand-in for socket.io's Emitter: plain, no job runs through it.
package emitter;

import callbacks.SocketEventCallback;

public class EventEmitter {
    /**
     * This stores no listener, unlike socket.io's Emitter, so emit reaches none.
     */
    public EventEmitter on(String event, SocketEventCallback fn) { return this; }

    public EventEmitter once(String event, SocketEventCallback fn) { return this; }

    public EventEmitter off(String event, SocketEventCallback fn) { return this; }

    public EventEmitter emit(String event, Object... args) { return this; }
}
