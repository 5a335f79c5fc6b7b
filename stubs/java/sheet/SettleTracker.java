// Stand-in for the bottom sheet's settle runnable state: plain, no job runs through it.
package sheet;

public class SettleTracker {
    public boolean settlingPosted;
    public Object behavior;
    public int targetState;

    public void continueSettling(int state) {
    }
}
