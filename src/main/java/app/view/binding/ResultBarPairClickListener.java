/*
 * Click listener that passes the held bar, its Action and the clicked View to
 * ResultBottomBarView.pair. Inside onClick the parameter shadows the field, so this.view is the
 * bar.
 */
package app.view.binding;

import android.view.View;

import com.quarerex.view.ResultBottomBarView;

import kotlin.jvm.functions.Function0;

public final class ResultBarPairClickListener implements android.view.View.OnClickListener {
	public final ResultBottomBarView view;
	public final Function0 controller;
	public ResultBarPairClickListener (ResultBottomBarView view, Function0 controller) {
		this.view = view;
		this.controller = controller;
	}
	@Override
	public final void onClick (View view) {
		ResultBottomBarView.pair(this.view, controller, view);
	}
}
