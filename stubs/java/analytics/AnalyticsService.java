// Stand-in for the measurement service: plain, no job runs through it.
package analytics;

public class AnalyticsService {
    public AnalyticsLog logger;
    public AnalyticsPrefs prefs;
    public EventRecorder recorder;

    public static void checkLogger(Object log) {}

    public static void checkPrefs(Object prefs) {}

    public static void checkComponent(Object component) {}

    public boolean isEnabled() { return false; }

    public AnalyticsComponent getSessionManager() { return null; }
}
