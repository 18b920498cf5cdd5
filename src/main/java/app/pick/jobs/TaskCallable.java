/*
 * Callable holding one PickTask; call() returns the value of PickTask.load for that task.
 */
package app.pick.jobs;

import java.util.concurrent.Callable;

public final class TaskCallable
implements Callable {
    public final PickTask task;

    public TaskCallable(PickTask task) {
        this.task = task;
    }

    @Override
    public final Object call() {
        return PickTask.load(this.task);
    }
}
