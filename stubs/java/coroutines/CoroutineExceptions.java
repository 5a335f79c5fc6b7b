// Stand-in for kotlinx.coroutines' CoroutineExceptionHandlerKt: plain, no job runs through it.
package coroutines;

public class CoroutineExceptions {
    /**
     * This drops the exception; kotlinx.coroutines passes it to a handler.
     */
    public static void handleException(Throwable exception, Object context) {}
}
