// Stand-in for a WorkManager deferred action: plain, no job runs through it.
package work;

public class DeferredAction {
    public void perform() {
    }
}
