/*
 * Base for bindings whose root is a CoordinatorLayout hosting a Toolbar. It only stores those two
 * view references for callers and subclasses.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarContainerBindingBase extends ViewDataBinding {
  public final CoordinatorLayout coordinatorLayout;
  public final Toolbar toolbar;

  protected ToolbarContainerBindingBase(Object bindingComponent, View root, int localFieldCount, CoordinatorLayout aCoordinatorLayout,
      Toolbar aToolbar) {
    super(bindingComponent, root, localFieldCount);
    this.coordinatorLayout = aCoordinatorLayout;
    this.toolbar = aToolbar;
  }

}
