/*
 * Abstract base that holds a bottom bar, a list, the included top bar and a SmallerListController
 * model for subclasses to bind. setModel is left to the subclass; FragmentSmallerBinding stores
 * the model in mModel and schedules a rebind.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.smaller.SmallerListController;
import com.quarerex.view.BottomBarView;

public abstract class BottomBarBinding extends ViewDataBinding {
  public final BottomBarView bottomBar;

  public final RecyclerView list;

  public final TopBarBinding topBar;

  protected SmallerListController mModel;

  protected BottomBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomBarView bottomBar, RecyclerView list, TopBarBinding topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBar = bottomBar;
    this.list = list;
    this.topBar = topBar;
  }

  public abstract void setModel(SmallerListController model);
}
