/*
 * Holds the views of a screen with a bottom bar, a frame layout, a recycler view and an included
 * top bar, plus the PreviewViewModel that subclasses bind to them. topBar is a nested binding
 * rather than a view. All fields are set once in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.preview2.PreviewViewModel;

import com.quarerex.view.BottomBarView;

public abstract class BottomBarFrameBaseBinding extends ViewDataBinding {

public final BottomBarView bottomBar;
public final FrameLayout frameLayout;
public final RecyclerView recyclerView;
public final TopBarBinding2 topBar;

protected PreviewViewModel mViewModel;

protected BottomBarFrameBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , BottomBarView bottomBar
        , FrameLayout frameLayout
        , RecyclerView recyclerView
        , TopBarBinding2 topBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomBar = bottomBar;
        this.frameLayout = frameLayout;
        this.recyclerView = recyclerView;
        this.topBar = topBar;
    }

public abstract void setViewModel(PreviewViewModel ViewModel);
}
