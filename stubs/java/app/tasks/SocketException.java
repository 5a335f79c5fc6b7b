// Stand-in for an HTTP client's queued call that DispatchRunnable kind 0 runs: plain, no job runs through it.
package app.tasks;

public class SocketException {
    public void execute() {
    }
}
