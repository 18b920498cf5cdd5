/*
 * Dialog button listener holding a WebView geolocation Callback and its origin. On a click it
 * passes both, plus the dialog and button index, to ib$h.b, while GeoPermissionAllowListener
 * routes the same arguments to ib$h.a.
 */
package ad.tasks;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.inmobi.media.ib$h;

public final class GeoPermissionDenyListener implements android.content.DialogInterface.OnClickListener {
	public final GeolocationPermissions.Callback callback;
	public final String origin;
	public GeoPermissionDenyListener (GeolocationPermissions.Callback callback, String origin) {
		this.callback = callback;
		this.origin = origin;
	}
	@Override
	public final void onClick (DialogInterface dialogInterface, int i) {
		ib$h.b(callback, origin, dialogInterface, i);
	}
}
