/*
 * Click listener that forwards its stored Action and the clicked View to ResultBottomBarView.share
 * on every click.
 */
package app.view.binding;

import android.view.View;

import com.quarerex.view.ResultBottomBarView;

import kotlin.jvm.functions.Function0;

public final class ResultBarShareClickListener implements android.view.View.OnClickListener {
	public final Function0 controller;
	public ResultBarShareClickListener (Function0 controller) {
		this.controller = controller;
	}
	@Override
	public final void onClick (View view) {
		ResultBottomBarView.share(controller, view);
	}
}
