// Stand-in for Guava's Futures.getDone: plain, no job runs through it.
package android.support.v4.media.session;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class b_2 {
    public static Object l(Future future) throws ExecutionException {
        return null;
    }
}
