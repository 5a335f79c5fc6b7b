// Stand-in for the Tasks API's immediate executor: runs the command at once.
package tasks;

import java.util.concurrent.Executor;

public class DirectExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
