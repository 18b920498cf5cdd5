/*
 * Base binding of fragment_compare: the ViewPager of compare pages and the included top bar, plus
 * the CompareViewModel that a subclass stores in setViewModel and binds from.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import app.compare.CompareViewModel;

public abstract class AbstractPagerBinding extends ViewDataBinding {
    public final ViewPager viewPager;
    public final TopBarBinding2 topBar;
    protected CompareViewModel mViewModel;

    protected AbstractPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ViewPager viewPager, TopBarBinding2 topBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewPager = viewPager;
        this.topBar = topBar;
    }

    public abstract void setViewModel(CompareViewModel viewModel);
}
