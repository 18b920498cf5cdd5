/*
 * Routes touch events to s3_2.a with the captured target. The returned boolean decides whether the
 * view consumes the event.
 */
package ad.tasks;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.s3_2;

public final class S3TouchListenerB implements View.OnTouchListener {
    public final s3_2 target;

    public S3TouchListenerB(s3_2 target) {
        this.target = target;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return s3_2.a(target, v, event);
    }
}
