/*
 * Base type for a layout with an included top bar, a RecyclerView list, a FrameLayout container
 * and a BottomBarView, bound to a AldeTorViewModel. The constructor only stores the views the
 * subclass found. The model is held in mViewModel for the subclass's binding pass.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerex.view.BottomBarView;

import aldetor.AldeTorViewModel;

public abstract class AbstractBottomBarListBinding extends ViewDataBinding {
    public final BottomBarView bottomBar;

    public final FrameLayout container;

    public final TopBarBinding2 topBar;

    public final RecyclerView list;

    protected AldeTorViewModel mViewModel;

    protected AbstractBottomBarListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           BottomBarView bottomBar, FrameLayout container, TopBarBinding2 topBar,
                                           RecyclerView list) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomBar = bottomBar;
        this.container = container;
        this.topBar = topBar;
        this.list = list;
    }

    public abstract void setViewModel(AldeTorViewModel viewModel);
}
