// Stand-in for AndroidX's auto-scroll ramp: plain, no job runs through it.
package scroll;

public class ScrollRamp {
    public long startTime, stopTime, lastTime;
    public int rampDown;
    public float stopValue, targetVelocity;

    public float valueAt(long time) {
        return 0f;
    }
}
