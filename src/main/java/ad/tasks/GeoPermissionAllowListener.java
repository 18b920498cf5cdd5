/*
 * Dialog button listener holding a WebView geolocation Callback and its origin. On a click it
 * passes both, plus the dialog and button index, to ib$h.a, while GeoPermissionDenyListener routes
 * the same arguments to ib$h.b.
 */
package ad.tasks;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.inmobi.media.ib$h;

public final class GeoPermissionAllowListener implements android.content.DialogInterface.OnClickListener {
	public final GeolocationPermissions.Callback callback;
	public final String origin;
	public GeoPermissionAllowListener (GeolocationPermissions.Callback callback, String origin) {
		this.callback = callback;
		this.origin = origin;
	}
	@Override
	public final void onClick (DialogInterface dialogInterface, int i) {
		ib$h.a(callback, origin, dialogInterface, i);
	}
}
