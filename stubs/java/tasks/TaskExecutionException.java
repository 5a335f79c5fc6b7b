// Stand-in for the Tasks API's RuntimeExecutionException.
package tasks;

public class TaskExecutionException extends RuntimeException {
}
