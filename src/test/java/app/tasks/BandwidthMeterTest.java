/*
 * Checks that BandwidthMeter gives a snapshot after a single sample, and again after five samples
 * of 2,000 kbps have been rated.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class BandwidthMeterTest {
    @Test
    public void aSnapshotCanBeTakenBetweenSamplesAndFiveSamplesAreRated() {
        BandwidthMeter meter = new BandwidthMeter();
        // 100,000 bytes in 400 ms is 2,000 kbps
        meter.addBandwidthSample(100000, 400);
        assertNotNull(meter.toSnapshot());
        for (int i = 0; i < 4; i++) {
            meter.addBandwidthSample(100000, 400);
        }
        // After the fifth sample, quality reads 4 and sampleCount is back to 0.
        assertEquals(4, meter.quality);
        assertEquals(0, meter.sampleCount);
        assertNotNull(meter.toSnapshot());
    }
}
