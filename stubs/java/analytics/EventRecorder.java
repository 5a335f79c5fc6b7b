// Stand-in for the measurement event recorder: plain, no job runs through it.
package analytics;

import android.os.Bundle;

public class EventRecorder {
    public void logEvent(String origin, String name, Bundle params, boolean a, boolean b, long time) {}

    public void logEventInternal(long time, Bundle params, String origin, String name) {}

    public void setUserProperty(long time, Object value, String origin, String name) {}
}
