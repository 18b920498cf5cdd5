package app.pick.jobs;

public final class JobStartRunnable
implements n7.a_2 {
    public final PickJob job;

    public JobStartRunnable(PickJob job) {
        this.job = job;
    }

    @Override
    public final void run() {
        // Starting is deferred until run is called and is not done at construction.
        PickJob.start(this.job);
    }
}
