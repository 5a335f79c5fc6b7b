// Stand-in for the Tasks API's continuation completions: plain, no job runs through it.
package tasks;

public class ContinuationRunner implements SuccessListener, FailureListener, JsonPayload {
    public Continuation continuation;
    public final PendingTask resultTask = new PendingTask();

    @Override
    public void onSuccess(Object result) {}

    @Override
    public void onFailure(Exception e) {}

    @Override
    public void onCanceled() {}
}
