/*
 * Click listener bound to one Snackbar rather than an activity; each click passes that Snackbar
 * and the clicked view to PickActivity.onSnackbarAction.
 */
package app.pick.listeners;

import android.view.View;

import com.quarerex.infrastructure.pick.PickActivity;
import com.google.android.material.snackbar.Snackbar;

public final class SnackbarClickListener
implements View.OnClickListener {
    /**
     * Set once in the constructor and forwarded on every click.
     */
    public final Snackbar snackbar;

    public SnackbarClickListener(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public final void onClick(View view) {
        PickActivity.onSnackbarAction(this.snackbar, view);
    }
}
