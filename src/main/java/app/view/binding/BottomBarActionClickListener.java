/*
 * Click listener that forwards its stored Action and the clicked View to
 * BottomBarView.onPrimaryClicked on every click.
 */
package app.view.binding;

import android.view.View;

import com.quarerex.view.BottomBarView;

import app.functions.Action;

public final class BottomBarActionClickListener implements android.view.View.OnClickListener {
	public final Action controller;
	public BottomBarActionClickListener (Action controller) {
		this.controller = controller;
	}
	@Override
	public final void onClick (View view) {
		BottomBarView.onPrimaryClicked(controller, view);
	}
}
