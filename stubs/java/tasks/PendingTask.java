// Stand-in for the Tasks API's Task implementation: plain, no job runs through it.
package tasks;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public class PendingTask {
    public boolean canceled;
    public final ArrayList<ListenerHolder> listeners = new ArrayList<>();

    public Exception getException() { return null; }

    /**
     * Always null, and setResult is ignored, unlike Tasks, which keeps the result.
     */
    public Object getResult() { return null; }

    public void setResult(Object result) {}

    public void setException(Exception e) {}

    public void setCanceled() { canceled = true; }

    public PendingTask addSuccessListener(Executor executor, SuccessListener listener) { return this; }

    public PendingTask addFailureListener(Executor executor, FailureListener listener) { return this; }

    public void flushListeners() {}
}
