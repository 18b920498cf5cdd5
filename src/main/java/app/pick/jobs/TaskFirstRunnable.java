/*
 * RxJava Action holding one PickTask; each run calls PickTask.onFirstComplete with it.
 */
package app.pick.jobs;

public final class TaskFirstRunnable
implements io.reactivex.rxjava3.functions.Action {
    public final PickTask task;

    public TaskFirstRunnable(PickTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        PickTask.onFirstComplete(this.task);
    }
}
