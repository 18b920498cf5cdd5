/*
 * RxJava Action pairing a PickJob with a JobArgument captured at construction.
 */
package app.pick.jobs;

public final class JobRunnable
implements io.reactivex.rxjava3.functions.Action {
    public final JobArgument argument;
    public final PickJob job;

    public JobRunnable(PickJob job, JobArgument argument) {
        this.job = job;
        this.argument = argument;
    }

    /**
     * Both values are fixed when the action is built, so run() always applies the same argument to
     * the same job.
     */
    @Override
    public final void run() {
        PickJob.applyArgument(this.job, this.argument);
    }
}
