// Stand-in for the bandwidth meter's snapshot.
package meter;

import app.tasks.BandwidthMeter;

public class BandwidthSnapshot {
    public BandwidthSnapshot(BandwidthMeter meter) {}
}
