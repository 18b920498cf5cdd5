/*
 * Abstract base that holds a list and the included top bar, plus a TutorialsViewModel in mModel
 * that a subclass sets through setModel and binds to these views.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.tutorials.TutorialsViewModel;

public abstract class ListBinding extends ViewDataBinding {
  public final RecyclerView list;

  public final TopBarBinding2 topBar;

  protected TutorialsViewModel model;

  protected ListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list, TopBarBinding2 topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.topBar = topBar;
  }

  public abstract void setModel(TutorialsViewModel model);
}
