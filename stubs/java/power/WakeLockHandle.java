// Stand-in for Play services' wake lock wrapper: plain, no job runs through it.
package power;

public class WakeLockHandle {
    public final Object lock = new Object();
    public String tag;
    public int count;

    public boolean isHeld() {
        return count > 0;
    }

    public void release() {
    }

    public void releaseNow() {
    }
}
