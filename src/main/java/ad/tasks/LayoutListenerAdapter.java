/*
 * Global-layout listener that calls the static ib.b with its stored target each time the view tree
 * it observes reports a layout pass.
 */
package ad.tasks;

import android.view.ViewTreeObserver;

import com.inmobi.media.ib;

public final class LayoutListenerAdapter implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ib target;
    public LayoutListenerAdapter(ib target) { this.target = target; }
    @Override public final void onGlobalLayout() { ib.b(target); }
}
