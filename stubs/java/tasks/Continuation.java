// Stand-in for the Tasks API's Continuation.
package tasks;

public interface Continuation {
    Object then(PendingTask task) throws Exception;
}
