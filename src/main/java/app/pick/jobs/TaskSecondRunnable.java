package app.pick.jobs;

import io.reactivex.rxjava3.functions.Action;

public final class TaskSecondRunnable
implements Action {
    public final PickTask task;

    public TaskSecondRunnable(PickTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // This signals the second completion step, apart from TaskFirstRunnable.
        PickTask.onSecondComplete(this.task);
    }
}
