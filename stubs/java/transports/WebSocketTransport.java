// Stand-in for engine.io's WebSocket transport: plain, no job runs through it.
package transports;

import java.util.logging.Logger;

public class WebSocketTransport extends Transport {
    public static final Logger logger = Logger.getLogger(WebSocketTransport.class.getName());
}
