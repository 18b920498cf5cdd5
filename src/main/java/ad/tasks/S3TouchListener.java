/*
 * Touch listener that hands every event to s3_2.c with the bound target. Returning true from
 * onTouch consumes the event, and false lets it propagate.
 */
package ad.tasks;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.s3_2;

public final class S3TouchListener implements View.OnTouchListener {
    public final s3_2 target;

    public S3TouchListener(s3_2 target) {
        this.target = target;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return s3_2.c(target, v, event);
    }
}
