// Stand-in for a library's callback executor.
package executors;

public class CallbackExecutor {
}
