// Stand-in for Kotlin's EmptyCoroutineContext.
package coroutinecontext;

public class EmptyContext {
    public static final EmptyContext INSTANCE = new EmptyContext();
}
