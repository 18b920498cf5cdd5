/*
 * RxJava Action holding one PickJob; each run passes that job to PickJob.start.
 */
package app.pick.jobs;

public final class JobStartRunnable
implements io.reactivex.rxjava3.functions.Action {
    public final PickJob job;

    public JobStartRunnable(PickJob job) {
        this.job = job;
    }

    @Override
    public final void run() {
        PickJob.start(this.job);
    }
}
