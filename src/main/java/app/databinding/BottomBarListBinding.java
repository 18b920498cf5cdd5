/*
 * Declares the binding contract for a layout with a bottom bar, a RecyclerView and an included top
 * bar binding. It holds a ResolutionPresenter for subclasses and leaves setViewModel to them.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerex.view.BottomBarView;

import app.resolution.ResolutionPresenter;

public abstract class BottomBarListBinding extends ViewDataBinding {
    public final com.quarerex.view.BottomBarView bottomBar;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final app.databinding.TopBarBinding2 topBar;
    /**
     * Written by a subclass's setViewModel, as FragmentResolutionBinding does, and read when its
     * bindings run.
     */
    protected ResolutionPresenter viewModel;
    protected BottomBarListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , BottomBarView bottomBar
        , RecyclerView recyclerView
        , TopBarBinding2 topBar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomBar  = bottomBar;
        this.recyclerView  = recyclerView;
        this.topBar  = topBar;
    }
    public abstract void setViewModel(ResolutionPresenter viewModel);
}
