/*
 * Has the same shape as the other s3_2 touch listeners but routes to s3_2.b. Its result goes back
 * to the view as the consumed flag.
 */
package ad.tasks;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.s3_2;

public final class S3TouchListenerC implements View.OnTouchListener {
    public final s3_2 target;

    public S3TouchListenerC(s3_2 target) {
        this.target = target;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return s3_2.b(target, v, event);
    }
}
