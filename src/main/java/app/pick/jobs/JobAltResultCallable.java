/*
 * Callable holding one PickJob; each call() returns whatever PickJob.Loaders.loadAltResult
 * produces for that job.
 */
package app.pick.jobs;

import java.util.concurrent.Callable;

public final class JobAltResultCallable
implements Callable {
    public final PickJob job;

    public JobAltResultCallable(PickJob job) {
        this.job = job;
    }

    @Override
    public final Object call() {
        return PickJob.Loaders.loadAltResult(this.job);
    }
}
