// Stand-in for the measurement session tracker: plain, no job runs through it.
package analytics;

public class SessionTracker {
    public AnalyticsService service;

    public void checkOnWorkerThread() {}

    public void checkActive() {}
}
