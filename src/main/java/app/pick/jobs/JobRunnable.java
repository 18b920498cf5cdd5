package app.pick.jobs;

public final class JobRunnable
implements n7.a_2 {
    public final JobArgument argument;
    public final PickJob job;

    public JobRunnable(PickJob job, JobArgument argument) {
        this.job = job;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // The argument is fixed at construction and applied only when this runs.
        PickJob.applyArgument(this.job, this.argument);
    }
}
