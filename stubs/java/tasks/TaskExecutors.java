// Stand-in for the Tasks API's TaskExecutors.
package tasks;

public class TaskExecutors {
    public static final DirectExecutor immediate = new DirectExecutor();
}
