/*
 * Implements v_2.b_2 by passing the held list and the A_2 argument of a to
 * ListSorting.Sorter.sort.
 */
package app.callbacks;

import com.facebook.A_2;
import com.facebook.v_2;

import java.util.List;

public final class ListCallback implements v_2.b_2 {
	public final List list;
	public ListCallback (List list) {
		this.list = list;
	}
	@Override
	public final void a (A_2 tag) {
		ListSorting.Sorter.sort(list, tag);
	}
}
