// Stand-in for the Tasks API's OnCanceledListener: plain, no job runs through it.
package rpc;

public interface CancelListener {
    void onCanceled();
}
