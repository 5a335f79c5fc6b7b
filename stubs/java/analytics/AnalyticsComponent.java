// Stand-in for a measurement component: plain, no job runs through it.
package analytics;

public class AnalyticsComponent {
    public void runOnWorker(Runnable task) {}

    public void onNewSession() {}
}
