// Stand-in for OkHttp's connection pool: plain, no job runs through it.
package http;

public class IdlePool {
    public long cleanup(long now) {
        // Always -1, OkHttp's answer when no further cleanup is needed.
        return -1L;
    }
}
