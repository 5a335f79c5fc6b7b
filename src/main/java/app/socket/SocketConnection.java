/*
 * EngineSocket subclass that only passes the URI and options to its parent constructor.
 */
package app.socket;

import engine.EngineOptions;
import engine.EngineSocket;

import java.net.URI;

public final class SocketConnection extends EngineSocket {
    public SocketConnection(URI uri, EngineOptions options) {
        super(uri, options);
    }
}
