/*
 * Dialog click listener that passes its stored JsResult, the dialog and the clicked index to the
 * static ib$h.a. That index is either a DialogInterface button constant such as BUTTON_POSITIVE or
 * a list item position.
 */
package ad.tasks;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.inmobi.media.ib$h;

public final class JsResultClickAdapter implements DialogInterface.OnClickListener {
    public final JsResult result;
    public JsResultClickAdapter(JsResult result) { this.result = result; }
    @Override public final void onClick(DialogInterface dialog, int which) {
        ib$h.a(result, dialog, which);
    }
}
