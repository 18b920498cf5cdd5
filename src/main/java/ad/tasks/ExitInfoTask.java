/*
 * Carries one ApplicationExitInfo record and its s0_2 target, so that s0_2.a can process the pair
 * later on whatever thread runs this task.
 */
package ad.tasks;

import android.app.ApplicationExitInfo;

import com.inmobi.media.s0_2;

public final class ExitInfoTask implements Runnable {
    public final s0_2 target;
    public final ApplicationExitInfo info;

    public ExitInfoTask(s0_2 target, ApplicationExitInfo info) {
        this.target = target;
        this.info = info;
    }

    @Override
    public void run() {
        s0_2.a(target, info);
    }
}
