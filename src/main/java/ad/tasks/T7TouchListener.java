/*
 * Stateless touch listener that hands the view and event to the static t7_2.a and returns its
 * result as the consumed flag.
 */
package ad.tasks;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.t7_2;

public final class T7TouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return t7_2.a(v, event);
    }
}
