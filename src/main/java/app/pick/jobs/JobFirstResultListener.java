/*
 * Activity-result callback bound to one PickJob; it casts the result to ActivityResult, so other
 * types throw ClassCastException, then calls PickJob.onFirstResult.
 */
package app.pick.jobs;

public final class JobFirstResultListener
implements androidx.activity.result.ActivityResultCallback {
    public final PickJob job;

    public JobFirstResultListener(PickJob job) {
        this.job = job;
    }

    @Override
    public final void onActivityResult(Object result) {
        PickJob.onFirstResult(this.job, (androidx.activity.result.ActivityResult)result);
    }
}
