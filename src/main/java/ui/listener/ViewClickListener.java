/*
 * Click listener that forwards each click, together with the owner given at construction, to the
 * static ClickTarget.handleClick.
 */
package ui.listener;

import android.view.View;

public final class ViewClickListener implements android.view.View.OnClickListener {
    public final ClickTarget owner;

    public ViewClickListener(ClickTarget owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ClickTarget.handleClick(this.owner, view);
    }
}
