package app.pick.jobs;

public final class JobFirstResultListener
implements e.b_2 {
    public final PickJob job;

    public JobFirstResultListener(PickJob job) {
        this.job = job;
    }

    @Override
    public final void a(Object result) {
        // Each result listener routes to its own handler, so swapping them would mix up results.
        PickJob.onFirstResult(this.job, (e.a_2)result);
    }
}
