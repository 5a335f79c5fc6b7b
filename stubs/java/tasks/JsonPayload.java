// Stand-in for the Tasks API's OnCanceledListener.
package tasks;

public interface JsonPayload {
    void onCanceled();
}
