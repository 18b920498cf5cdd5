/*
 * Delivers each touch event on a view to s3_2.d with the bound target, passing its boolean result
 * back as the consumption flag.
 */
package ad.tasks;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.s3_2;

public final class S3TouchListenerD implements View.OnTouchListener {
    public final s3_2 target;

    public S3TouchListenerD(s3_2 target) {
        this.target = target;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return s3_2.d(target, v, event);
    }
}
