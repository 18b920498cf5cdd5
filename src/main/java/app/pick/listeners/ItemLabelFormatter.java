package app.pick.listeners;

import app.filelist.item.BaseTab;

public final class ItemLabelFormatter
implements me.tatarka.bindingcollectionadapter2.BindingViewPagerAdapter.PageTitles {
    @Override
    public final CharSequence getPageTitle(int index, Object item) {
        // The item is cast to BaseTab, so any other item type throws ClassCastException.
        return FileListViewModel.Companion.formatItem(index, (BaseTab)item);
    }
}
