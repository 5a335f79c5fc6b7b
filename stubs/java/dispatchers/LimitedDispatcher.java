// Stand-in for kotlinx.coroutines' LimitedDispatcher: plain, no job runs through it.
package dispatchers;

public class LimitedDispatcher {
    public LimitedDispatcher dispatcher;

    public Runnable obtainTask() { return null; }

    public boolean isDispatchNeeded(Object context) { return false; }

    public void dispatch(Object context, Runnable block) {}
}
