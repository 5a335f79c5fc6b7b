/*
 * Keeps a running throughput average and a 1–5 quality rating, which is recomputed from that
 * average when the sample count reaches its rating point; sampling is synchronized.
 */
package app.tasks;

import util.Preconditions;

import meter.BandwidthSnapshot;

public final class BandwidthMeter {
    public static BandwidthMeter shared;
    public int average;
    public int quality;
    public int sampleCount;

    public BandwidthMeter() {
        this.quality = 0; this.average = 0; this.sampleCount = 0;
    }

    public BandwidthMeter(int q, int a, int c) {
        this.quality = q; this.average = a; this.sampleCount = c;
    }

    public BandwidthMeter(int q) { this.quality = q; }

    public BandwidthMeter(int q, int a) {}

    public BandwidthSnapshot toSnapshot() {
        // A snapshot may be taken only while sampleCount is inside the rating window of 5.
        Preconditions.checkState(this.sampleCount < 5);
        return new BandwidthSnapshot(this);
    }

    // Averages throughput samples and updates the quality rating every 5 samples (2 while rated 5).
    public synchronized void addBandwidthSample(long bytes, long millis) {
        // Transfers under 20000 bytes are dropped without being counted, and so are zero
        // durations, which would divide by zero.
        if (millis == 0L || bytes < 20000L) return;
        // Bytes per millisecond times 8 gives kilobits per second, so 100000 bytes in 1000 ms
        // yields 800.
        double bps = (bytes * 1.0 / millis) * 8.0;
        if (bps < 10) return;
        int a = this.average, c = this.sampleCount;
        int n = c + 1;
        // Running mean truncated to int: an average of 400 over 2 samples plus a new 700 gives
        // (800 + 700) / 3 = 500.
        int avg = this.average = (int) ((a * c + bps) / n);
        this.sampleCount = n;
        if (this.sampleCount == 5 || (this.quality == 5 && this.sampleCount == 2)) {
            if (avg <= 0) this.quality = 5;
            else if (avg < 150) this.quality = 1;
            else if (avg < 550) this.quality = 2;
            else if (avg < 2000) this.quality = 3;
            else if (avg >= 2000) this.quality = 4;
            // Only the fifth sample resets the window; a rating made at two samples while quality
            // is 5 keeps counting toward five.
            if (this.sampleCount == 5) { this.average = 0; this.sampleCount = 0; }
        }
    }
}
