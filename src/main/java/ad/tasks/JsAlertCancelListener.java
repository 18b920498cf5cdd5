/*
 * Dialog button listener that passes the WebView JsResult, the dialog and the button index to
 * ib$h.c. JsAlertConfirmListener uses ib$h.b instead.
 */
package ad.tasks;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.inmobi.media.ib$h;

public final class JsAlertCancelListener implements android.content.DialogInterface.OnClickListener {
	public final JsResult result;
	public JsAlertCancelListener (JsResult result) {
		this.result = result;
	}
	@Override
	public final void onClick (DialogInterface dialogInterface, int i) {
		ib$h.c(result, dialogInterface, i);
	}
}
