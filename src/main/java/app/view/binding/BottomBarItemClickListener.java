/*
 * Click listener that forwards its stored Action and the clicked View to
 * BottomBarView.onSecondaryClicked, despite its item-click name.
 */
package app.view.binding;

import android.view.View;

import com.quarerex.view.BottomBarView;

import app.functions.Action;

public final class BottomBarItemClickListener implements android.view.View.OnClickListener {
	public final Action controller;
	public BottomBarItemClickListener (Action controller) {
		this.controller = controller;
	}
	@Override
	public final void onClick (View view) {
		BottomBarView.onSecondaryClicked(controller, view);
	}
}
