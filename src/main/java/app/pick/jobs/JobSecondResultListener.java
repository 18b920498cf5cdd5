package app.pick.jobs;

public final class JobSecondResultListener
implements e.b_2 {
    public final PickJob job;

    public JobSecondResultListener(PickJob job) {
        this.job = job;
    }

    @Override
    public final void a(Object result) {
        // This goes to the second handler, separate from the first and third listeners.
        PickJob.onSecondResult(this.job, (e.a_2)result);
    }
}
