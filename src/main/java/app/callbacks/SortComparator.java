/*
 * Comparator that casts both arguments to SortableItem and defers to
 * ListSorting.Sorter.compareItems. Any other type throws ClassCastException.
 */
package app.callbacks;

import app.items.SortableItem;

import java.util.Comparator;

public final class SortComparator implements Comparator {
	@Override
	public final int compare (Object o1, Object o2) {
		return ListSorting.Sorter.compareItems((SortableItem) o1, (SortableItem) o2);
	}
}
