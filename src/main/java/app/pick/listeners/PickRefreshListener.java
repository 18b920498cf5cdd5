/*
 * Swipe-to-refresh listener holding one PickActivity; each pull gesture that fires onRefresh calls
 * PickActivity.refresh with it.
 */
package app.pick.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quarerex.infrastructure.pick.PickActivity;

public final class PickRefreshListener
implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set once in the constructor; every refresh targets this same activity.
     */
    public final PickActivity activity;

    public PickRefreshListener(PickActivity pickActivity) {
        this.activity = pickActivity;
    }

    @Override
    public final void onRefresh() {
        PickActivity.refresh(this.activity);
    }
}
