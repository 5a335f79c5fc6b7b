// Stand-in for engine.io's Socket: plain, no job runs through it.
package engine;

import emitter.EventEmitter;

import java.net.URI;
import java.util.logging.Logger;

import transports.Transport;

public class EngineSocket extends EventEmitter {
    public static final Logger logger = Logger.getLogger(EngineSocket.class.getName());
    public int readyState;
    public boolean upgrading;

    public EngineSocket(URI uri, EngineOptions options) {}

    public static void setTransport(EngineSocket socket, Transport transport) {}

    public void onClose(String reason, Exception desc) {}

    /**
     * Sends nothing here, while engine.io's flush writes the buffered packets to the transport.
     */
    public void flush() {}
}
