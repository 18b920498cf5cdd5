/*
 * Declares the binding contract for a tabbed pager screen. It exposes the tab layout, pager, swipe
 * refresh container, progress bar, bottom bar, content layout, MaxHeightView and the included top
 * bar binding, and holds a FileListViewModel for subclasses to bind from. Subclasses supply
 * setViewModel and the actual update logic, as PickActivityBinding does.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.quarerex.view.BottomBarView;
import com.quarerex.view.MaxHeightView;
import com.google.android.material.tabs.TabLayout;

import app.pick.listeners.FileListViewModel;

public abstract class TabsPagerBinding extends ViewDataBinding {
    public final com.quarerex.view.MaxHeightView maxHeightView;
    public final com.quarerex.view.BottomBarView bottomBar;
    public final LinearLayout contentLayout;
    public final ConstraintLayout rootLayout;
    public final androidx.viewpager.widget.ViewPager viewPager;
    public final android.widget.ProgressBar progressBar;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;
    public final com.google.android.material.tabs.TabLayout tabLayout;
    public final app.databinding.TopBarBinding2 topBar;
    /**
     * Written by setViewModel in a subclass and read each time that subclass's bindings run; it is
     * null until a model is set.
     */
    protected FileListViewModel viewModel;
    protected TabsPagerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MaxHeightView maxHeightView
        , BottomBarView bottomBar
        , LinearLayout contentLayout
        , ConstraintLayout rootLayout
        , ViewPager viewPager
        , ProgressBar progressBar
        , SwipeRefreshLayout swipeRefresh
        , TabLayout tabLayout
        , TopBarBinding2 topBar
        ) {
        // Every view reference is final and set once here from the slots the subclass resolves.
        super(_bindingComponent, _root, _localFieldCount);
        this.maxHeightView  = maxHeightView;
        this.bottomBar  = bottomBar;
        this.contentLayout  = contentLayout;
        this.rootLayout  = rootLayout;
        this.viewPager  = viewPager;
        this.progressBar  = progressBar;
        this.swipeRefresh  = swipeRefresh;
        this.tabLayout  = tabLayout;
        this.topBar  = topBar;
    }
    public abstract void setViewModel(FileListViewModel viewModel);
}
