package threading;

/**
 * Runs a task on its own thread, off the main thread.
 */
public final class TaskRunner {
    public static void run(Runnable task) {
        // Each call starts a new thread, and nothing limits how many run at once.
        new Thread(task).start();
    }
}
