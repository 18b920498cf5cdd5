/*
 * Click listener that passes the held bar, its Action and the clicked View to
 * ResultBottomBarView.pair. Inside onClick the parameter shadows the field, so this.view is the
 * bar.
 */
package app.view.binding;

import android.view.View;

import com.quarerex.view.ResultBottomBarView;

import app.functions.Action;

public final class ResultBarPairClickListener implements android.view.View.OnClickListener {
	public final ResultBottomBarView view;
	public final Action controller;
	public ResultBarPairClickListener (ResultBottomBarView view, Action controller) {
		this.view = view;
		this.controller = controller;
	}
	@Override
	public final void onClick (View view) {
		ResultBottomBarView.pair(this.view, controller, view);
	}
}
