/*
 * Declares the binding contract for a result screen. It has a list, a bottom bar with title,
 * subtitle and an action button, two side frames and an included top bar binding, and holds a
 * ResultListViewModel for a subclass to bind from. The subclass supplies setViewModel and the
 * update logic.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quarerex.view.ResultBottomBarView;
import com.google.android.material.button.MaterialButton;

import app.pick.jobs.ResultListViewModel;

public abstract class ResultBottomBarBinding extends ViewDataBinding {
    public final FrameLayout leftFrame;
    public final FrameLayout rightFrame;
    public final TextView titleText;
    public final LinearLayout contentLayout;
    public final MaterialButton actionButton;
    public final TextView subtitleText;
    public final ResultBottomBarView resultBottomBar;
    public final RecyclerView recyclerView;
    public final app.databinding.TopBarBinding2 topBar;
    /**
     * Written by a subclass's setViewModel and read when its bindings run; it is null until one is
     * set.
     */
    protected ResultListViewModel mViewModel;
    protected ResultBottomBarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout leftFrame
        , FrameLayout rightFrame
        , TextView titleText
        , LinearLayout contentLayout
        , MaterialButton actionButton
        , TextView subtitleText
        , ResultBottomBarView resultBottomBar
        , RecyclerView recyclerView
        , TopBarBinding2 topBar
        ) {
        // All view references are final and assigned once here from what the subclass passes in.
        super(_bindingComponent, _root, _localFieldCount);
        this.leftFrame  = leftFrame;
        this.rightFrame  = rightFrame;
        this.titleText  = titleText;
        this.contentLayout  = contentLayout;
        this.actionButton  = actionButton;
        this.subtitleText  = subtitleText;
        this.resultBottomBar  = resultBottomBar;
        this.recyclerView  = recyclerView;
        this.topBar  = topBar;
    }
    public abstract void setViewModel(ResultListViewModel viewModel);
}
