/*
 * Click listener holding one PickActivity; each click passes that activity and the clicked view to
 * PickActivity.onPickClick.
 */
package app.pick.listeners;

import android.view.View;

import com.quarerex.infrastructure.pick.PickActivity;

public final class PickClickListener
implements View.OnClickListener {
    /**
     * Set once in the constructor and used on every click.
     */
    public final PickActivity activity;

    public PickClickListener(PickActivity pickActivity) {
        this.activity = pickActivity;
    }

    @Override
    public final void onClick(View view) {
        PickActivity.onPickClick(this.activity, view);
    }
}
