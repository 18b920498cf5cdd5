package app.pick.jobs;

public final class JobThirdResultListener
implements e.b_2 {
    public final PickJob job;

    public JobThirdResultListener(PickJob job) {
        this.job = job;
    }

    @Override
    public final void a(Object result) {
        // This goes to the third handler, separate from the first and second listeners.
        PickJob.onThirdResult(this.job, (e.a_2)result);
    }
}
