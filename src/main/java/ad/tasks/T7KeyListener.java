/*
 * Key listener that passes the view, key code and event, plus the bound t7_2 target, to t7_2.a. A
 * true result marks the key event as consumed.
 */
package ad.tasks;

import android.view.KeyEvent;
import android.view.View;

import com.inmobi.media.t7_2;

public final class T7KeyListener implements View.OnKeyListener {
    public final t7_2 target;

    public T7KeyListener(t7_2 target) {
        this.target = target;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return t7_2.a(target, v, keyCode, event);
    }
}
