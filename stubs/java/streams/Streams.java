// Stand-in for Okio's buffer factory: plain, no job runs through it.
package streams;

public class Streams {
    public static Object buffer(NullSink sink) {
        return sink;
    }
}
