/*
 * Click listener that forwards the clicked View and its bound t4_2 target to t4_2.a.
 */
package ad.tasks;

import android.view.View;

import com.inmobi.media.t4_2;

public final class T4ClickListener implements View.OnClickListener {
    public final t4_2 target;

    public T4ClickListener(t4_2 target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        t4_2.a(target, v);
    }
}
