/*
 * Dialog button listener that passes the WebView JsResult, the dialog and the button index to
 * ib$h.b. JsAlertCancelListener uses ib$h.c instead.
 */
package ad.tasks;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.inmobi.media.ib$h;

public final class JsAlertConfirmListener implements android.content.DialogInterface.OnClickListener {
	public final JsResult result;
	public JsAlertConfirmListener (JsResult result) {
		this.result = result;
	}
	@Override
	public final void onClick (DialogInterface dialogInterface, int i) {
		ib$h.b(result, dialogInterface, i);
	}
}
