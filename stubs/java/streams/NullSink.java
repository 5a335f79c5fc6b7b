// Stand-in for Okio's blackhole sink: plain, no job runs through it.
package streams;

public class NullSink {
}
