/*
 * Base binding for a grid card. It exposes a SquareGridView and three TextViews and keeps the
 * DetailsItem that subclasses bind into them.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.gallery.item.DetailsItem;

import com.quarerex.view.SquareGridView;

public abstract class AbstractGridBinding extends ViewDataBinding {
  @NonNull
  public final TextView countView;

  @NonNull
  public final SquareGridView gridView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  /**
   * The last item given to the subclass setter. When it is null, the grid and all texts receive
   * null on the next pass.
   */
  protected DetailsItem mGridState;

  /**
   * The parameter order is gridView, countView, subtitleView, titleView.
   */
  protected AbstractGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SquareGridView gridView, TextView countView, TextView subtitleView, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countView = countView;
    this.gridView = gridView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }
}
