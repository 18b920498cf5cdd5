package app.pick.jobs;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class JobSecondResultListener
implements ActivityResultCallback {
    public final PickJob job;

    public JobSecondResultListener(PickJob job) {
        this.job = job;
    }

    @Override
    public final void onActivityResult(Object result) {
        // This goes to the second handler, separate from the first and third listeners.
        PickJob.onSecondResult(this.job, (ActivityResult)result);
    }
}
