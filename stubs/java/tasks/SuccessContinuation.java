// Stand-in for the Tasks API's SuccessContinuation.
package tasks;

public interface SuccessContinuation {
    PendingTask then(Object result) throws Exception;
}
