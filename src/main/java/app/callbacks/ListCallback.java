/*
 * Implements GraphRequest.Callback by passing the held list and the GraphResponse argument of onCompleted to
 * ListSorting.Sorter.sort.
 */
package app.callbacks;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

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
