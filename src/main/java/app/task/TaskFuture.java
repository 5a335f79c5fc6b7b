/*
 * Extends Future with a dispatch method taking a TaskRunner and CallbackExecutor.
 */
package app.task;

import executors.CallbackExecutor;

import java.util.concurrent.Future;

public interface TaskFuture extends Future {

    void dispatch(TaskRunner runner, CallbackExecutor executor);

}
