/*
 * RxJava Action holding one PickTask; each run passes it to PickTask.onSecondComplete.
 */
package app.pick.jobs;

public final class TaskSecondRunnable
implements io.reactivex.rxjava3.functions.Action {
    public final PickTask task;

    public TaskSecondRunnable(PickTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        PickTask.onSecondComplete(this.task);
    }
}
