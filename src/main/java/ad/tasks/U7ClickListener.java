/*
 * Click listener that passes the clicked View and its bound u7_2 target to u7_2.a.
 */
package ad.tasks;

import android.view.View;

import com.inmobi.media.u7_2;

public final class U7ClickListener implements View.OnClickListener {
    public final u7_2 target;

    public U7ClickListener(u7_2 target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        u7_2.a(target, v);
    }
}
