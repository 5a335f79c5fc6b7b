// Stand-in for the measurement log: plain, no job runs through it.
package analytics;

public class AnalyticsLog {
    public final Level error = new Level(), verbose = new Level();

    public static class Level {
        public void log(String message, Object... args) {}
    }
}
