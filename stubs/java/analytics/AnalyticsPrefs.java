// Stand-in for the measurement prefs: plain, no job runs through it.
package analytics;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public class AnalyticsPrefs {
    public final AtomicBoolean startNewSession = new AtomicBoolean();
    public final AtomicLong lastActivity = new AtomicLong(), sessionId = new AtomicLong();
    public final AtomicReference<String> firstReferrer = new AtomicReference<>();

    public boolean isSessionExpired(long now) { return false; }
}
