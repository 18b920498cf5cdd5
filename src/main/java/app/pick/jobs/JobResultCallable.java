/*
 * Callable wrapping one PickJob; call() returns the value of PickJob.Loaders.loadResult for that
 * job unchanged.
 */
package app.pick.jobs;

import java.util.concurrent.Callable;

public final class JobResultCallable
implements Callable {
    public final PickJob job;

    public JobResultCallable(PickJob job) {
        this.job = job;
    }

    @Override
    public final Object call() {
        return PickJob.Loaders.loadResult(this.job);
    }
}
