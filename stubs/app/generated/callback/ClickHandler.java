/*
 * Stand-in for the click callback that the data binding compiler generates for the app's bindings
 * (generated.callback.OnClickListener): a View.OnClickListener that hands the click, with its
 * source id, to the binding.
 */
package app.generated.callback;

import android.view.View;

public final class ClickHandler implements View.OnClickListener {
    final Listener mListener;
    final int mSourceId;

    public ClickHandler(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        mListener.onClick(mSourceId, callbackArg_0);
    }

    public interface Listener {
        void onClick(int sourceId, View callbackArg_0);
    }
}
