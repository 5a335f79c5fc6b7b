// Stand-in for the Tasks API's listener completions: plain, no job runs through it.
package tasks;

import java.util.concurrent.Executor;

public class ListenerHolder implements SuccessListener, FailureListener, JsonPayload {
    public final Object source = new Object();
    public Object listener;

    public ListenerHolder(Executor executor, JsonPayload listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object result) {}

    @Override
    public void onFailure(Exception e) {}

    @Override
    public void onCanceled() {}
}
