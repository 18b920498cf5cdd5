/*
 * Base for a main screen binding that exposes a bottom bar, a pager, tabs, an empty state, a
 * progress bar, a swipe-refresh layout and a selected-items bar, and carries a FileListViewModel
 * variable. Subclasses pass the located views to the constructor and implement setViewModel.
 * FragmentFileListBinding reads the model in executeBindings to drive visibility, the pager
 * adapter and the selection bar.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.filelist.FileListViewModel;
import com.quarerex.view.BottomBarView;
import com.quarerex.view.selected.SelectedBottomBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

public abstract class MainScreenBinding extends ViewDataBinding {
    public final BottomBarView bottomBar;
    public final FrameLayout container;
    public final ViewPager viewPager;
    public final LinearLayout emptyState;
    public final MaterialButton button;
    public final TextView title;
    public final ProgressBar progress;
    public final SwipeRefreshLayout swipeRefresh;
    public final SelectedBottomBar selectedBottomBar;
    public final TabLayout tabs;

    /**
     * Stored by setViewModel. When it is null, FragmentFileListBinding hides the bottom bar and
     * the progress bar and passes nulls to the pager and the selection bar.
     */
    protected FileListViewModel viewModel;

    protected MainScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
            , BottomBarView bottomBar
            , FrameLayout container
            , ViewPager viewPager
            , LinearLayout emptyState
            , MaterialButton button
            , TextView title
            , ProgressBar progress
            , SwipeRefreshLayout swipeRefresh
            , SelectedBottomBar selectedBottomBar
            , TabLayout tabs
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomBar = bottomBar;
        this.container = container;
        this.viewPager = viewPager;
        this.emptyState = emptyState;
        this.button = button;
        this.title = title;
        this.progress = progress;
        this.swipeRefresh = swipeRefresh;
        this.selectedBottomBar = selectedBottomBar;
        this.tabs = tabs;
    }

    public abstract void setViewModel(FileListViewModel viewModel);

}
