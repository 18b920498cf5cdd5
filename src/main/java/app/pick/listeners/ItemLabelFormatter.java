package app.pick.listeners;

import pages.PageItem;

public final class ItemLabelFormatter
implements me.tatarka.bindingcollectionadapter2.BindingViewPagerAdapter.PageTitles {
    @Override
    public final CharSequence getPageTitle(int index, Object item) {
        // The item is cast to PageItem, so any other item type throws ClassCastException.
        return PickCallbacks.pageTitle(index, (PageItem)item);
    }
}
