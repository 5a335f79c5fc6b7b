// Stand-in for a library's queued update: plain, no job runs through it.
package updates;

public class PendingUpdate {
    public void apply() {
    }
}
