/*
 * Holds title and subtitle texts, an indicator view and a view pager, plus the TipsListViewModel
 * that subclasses bind through setViewModel. The views are final and assigned once in the
 * constructor, and the local field count passed up tells the base binding how many observables the
 * subclass watches.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import app.tips.TipsListViewModel;

import com.quarerex.view.IndicatorView;

public abstract class ViewPagerIndicatorBaseBinding extends ViewDataBinding {

public final TextView titleText;
public final TextView subtitleText;
public final IndicatorView indicator;
public final ViewPager pager;

protected TipsListViewModel viewModel;

protected ViewPagerIndicatorBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText
        , TextView subtitleText
        , IndicatorView indicator
        , ViewPager pager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.indicator = indicator;
        this.pager = pager;
    }

public abstract void setViewModel(TipsListViewModel ViewModel);

public TipsListViewModel getViewModel() {
    return viewModel;
}
}
