/*
 * Activity-result callback bound to one PickJob; it casts the result to ActivityResult, so other
 * types throw ClassCastException, then calls PickJob.onThirdResult.
 */
package app.pick.jobs;

public final class JobThirdResultListener
implements androidx.activity.result.ActivityResultCallback {
    public final PickJob job;

    public JobThirdResultListener(PickJob job) {
        this.job = job;
    }

    @Override
    public final void onActivityResult(Object result) {
        PickJob.onThirdResult(this.job, (androidx.activity.result.ActivityResult)result);
    }
}
