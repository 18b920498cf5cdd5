package app.pick.jobs;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class JobThirdResultListener
implements ActivityResultCallback {
    public final PickJob job;

    public JobThirdResultListener(PickJob job) {
        this.job = job;
    }

    @Override
    public final void onActivityResult(Object result) {
        // This goes to the third handler, separate from the first and second listeners.
        PickJob.onThirdResult(this.job, (ActivityResult)result);
    }
}
