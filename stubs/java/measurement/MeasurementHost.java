// Stand-in for the measurement host component: plain, no job runs through it.
package measurement;

import analytics.AnalyticsLog;

public class MeasurementHost {
    public AnalyticsLog log;

    public static void checkInitialized(Object component) {}
}
