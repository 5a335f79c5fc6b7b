// Stand-in for engine.io's PollingXHR transport: plain, no job runs through it.
package polling;

public class XhrPolling extends PollingTransport {
}
