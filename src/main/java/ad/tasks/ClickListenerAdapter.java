/*
 * Click listener that forwards each click to the static i9_2.a, passing its stored target together
 * with the clicked View.
 */
package ad.tasks;

import android.view.View;

import com.inmobi.media.i9_2;

public final class ClickListenerAdapter implements View.OnClickListener {
    public final i9_2 target;
    public ClickListenerAdapter(i9_2 target) { this.target = target; }
    @Override public final void onClick(View v) { i9_2.a(target, v); }
}
