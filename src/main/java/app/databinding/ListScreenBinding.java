/*
 * Base for a list screen binding with a bottom bar, a RecyclerView and an included top bar
 * binding. It carries a CompressFileListViewModel variable that subclasses accept through
 * setListModel.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.sizelist.CompressFileListViewModel;
import com.quarerex.view.BottomBarView;

public abstract class ListScreenBinding extends ViewDataBinding {
    public final BottomBarView bottomBar;
    public final RecyclerView recyclerView;
    public final TopBarBinding2 topBar;

    /**
     * Variable for subclasses to store from setListModel and read when they bind.
     */
    protected CompressFileListViewModel viewModel;

    protected ListScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
            , BottomBarView bottomBar
            , RecyclerView recyclerView
            , TopBarBinding2 topBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomBar = bottomBar;
        this.recyclerView = recyclerView;
        this.topBar = topBar;
    }

    public abstract void setListModel(CompressFileListViewModel listModel);

}
