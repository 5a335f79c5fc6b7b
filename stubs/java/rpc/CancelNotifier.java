// Stand-in for the Tasks API's cancel-listener holder: plain, no job runs through it.
package rpc;

public class CancelNotifier {
    public final Object lock = new Object();
    public Object listener;
}
