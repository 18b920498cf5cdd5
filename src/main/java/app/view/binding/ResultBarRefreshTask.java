/*
 * Runnable that calls ResultBottomBarView.refresh on the held view whenever it is run.
 */
package app.view.binding;

import com.quarerex.view.ResultBottomBarView;

public final class ResultBarRefreshTask implements Runnable {
	public final ResultBottomBarView view;
	public ResultBarRefreshTask (ResultBottomBarView view) {
		this.view = view;
	}
	@Override
	public final void run () {
		ResultBottomBarView.refresh(view);
	}
}
