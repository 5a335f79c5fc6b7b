// Stand-in for the measurement bridge: plain, no job runs through it.
package analytics;

public class MeasurementBridge {
    public AnalyticsService service;

    public AnalyticsComponent getScheduler() { return null; }
}
