/*
 * Holds a bottom bar, a recycler view and an included top bar binding, plus the QualityPicker that
 * subclasses bind to them through setViewModel. The views are final and assigned once in the
 * constructor, and topBar is a nested binding rather than a view.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.compress.quality.QualityPicker;

import com.quarerex.view.BottomBarView;

public abstract class BottomBarListBaseBinding extends ViewDataBinding {

public final BottomBarView bottomBar;
public final RecyclerView recyclerView;
public final TopBarBinding2 topBar;

protected QualityPicker mViewModel;

protected BottomBarListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , BottomBarView bottomBar
        , RecyclerView recyclerView
        , TopBarBinding2 topBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomBar = bottomBar;
        this.recyclerView = recyclerView;
        this.topBar = topBar;
    }

public abstract void setViewModel(QualityPicker ViewModel);
}
