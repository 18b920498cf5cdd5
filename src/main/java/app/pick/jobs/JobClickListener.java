/*
 * Click listener bound to one PickJob; each click forwards the job and the clicked view to
 * PickJob.onViewClick.
 */
package app.pick.jobs;

import android.view.View;

public final class JobClickListener
implements View.OnClickListener {
    public final PickJob job;

    public JobClickListener(PickJob job) {
        this.job = job;
    }

    @Override
    public final void onClick(View view) {
        PickJob.onViewClick(this.job, view);
    }
}
