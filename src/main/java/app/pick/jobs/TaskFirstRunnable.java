package app.pick.jobs;

public final class TaskFirstRunnable
implements n7.a_2 {
    public final PickTask task;

    public TaskFirstRunnable(PickTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // Each run calls the handler again, so running this twice completes twice.
        PickTask.onFirstComplete(this.task);
    }
}
