// Stand-in for the Tasks API's OnCompleteListener.
package tasks;

public interface CompleteListener {
    void onComplete(PendingTask task);
}
