/*
 * Base binding for the compare cards. It exposes two CardViews and eight TextViews as public final
 * fields and keeps one CompareDataSummary. Subclasses assign that summary in their setters and
 * read it in executeBindings. They pass views from their mapped array in the constructor's
 * parameter order.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.compare.summary.CompareDataSummary;

public abstract class AbstractCardBinding extends ViewDataBinding {
  @NonNull
  public final CardView bottomCard;

  @NonNull
  public final TextView countView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView detailView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView pathView;

  @NonNull
  public final TextView sizeView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final CardView topCard;

  @NonNull
  public final TextView titleView;

  /**
   * The last summary given to a subclass setter. When it is null, the subclass passes false and
   * null values to its view adapters.
   */
  protected CompareDataSummary mViewState;

  /**
   * The parameter order differs from the field order: bottomCard, topCard, countView, dateView,
   * pathView, sizeView, subtitleView, titleView, nameView, detailView. Callers must follow this
   * order.
   */
  protected AbstractCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView bottomCard, CardView topCard, TextView countView, TextView dateView, TextView pathView,
      TextView sizeView, TextView subtitleView, TextView titleView, TextView nameView,
      TextView detailView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomCard = bottomCard;
    this.countView = countView;
    this.dateView = dateView;
    this.detailView = detailView;
    this.nameView = nameView;
    this.pathView = pathView;
    this.sizeView = sizeView;
    this.subtitleView = subtitleView;
    this.topCard = topCard;
    this.titleView = titleView;
  }
}
