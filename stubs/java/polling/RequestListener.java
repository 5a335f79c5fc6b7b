// Stand-in for engine.io's PollingXHR request listeners: plain, no job runs through it.
package polling;

public class RequestListener {
    public XhrPolling transport;
}
