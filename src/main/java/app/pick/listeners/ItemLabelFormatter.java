package app.pick.listeners;

import pages.PageItem;

public final class ItemLabelFormatter
implements G8.f_2.a_2 {
    @Override
    public final CharSequence a(int index, Object item) {
        // The item is cast to PageItem, so any other item type throws ClassCastException.
        return PickCallbacks.pageTitle(index, (PageItem)item);
    }
}
