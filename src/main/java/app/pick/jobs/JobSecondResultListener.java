/*
 * Activity-result callback bound to one PickJob; it casts the result to ActivityResult, so other
 * types throw ClassCastException, then calls PickJob.onSecondResult.
 */
package app.pick.jobs;

public final class JobSecondResultListener
implements androidx.activity.result.ActivityResultCallback {
    public final PickJob job;

    public JobSecondResultListener(PickJob job) {
        this.job = job;
    }

    @Override
    public final void onActivityResult(Object result) {
        PickJob.onSecondResult(this.job, (androidx.activity.result.ActivityResult)result);
    }
}
