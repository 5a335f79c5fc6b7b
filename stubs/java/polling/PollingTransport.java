// Stand-in for engine.io's Polling transport: plain, no job runs through it.
package polling;

import java.util.logging.Logger;

import transports.Transport;

public class PollingTransport extends Transport {
    public static final Logger logger = Logger.getLogger(PollingTransport.class.getName());
    public boolean polling;

    public void poll() {}
}
