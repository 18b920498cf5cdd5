/*
 * Implements v_2.b_2 by passing the held list and the A_2 argument of a to
 * ListSorting.Sorter.sort.
 */
package app.callbacks;

import com.facebook.GraphResponse;
import com.facebook.GraphRequest;

import java.util.List;

public final class ListCallback implements GraphRequest.Callback {
	public final List list;
	public ListCallback (List list) {
		this.list = list;
	}
	@Override
	public final void onCompleted (GraphResponse tag) {
		ListSorting.Sorter.sort(list, tag);
	}
}
