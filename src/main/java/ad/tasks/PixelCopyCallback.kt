/*
 * Forwards each PixelCopy result code, together with the stored resultCallback and ad, to sa.a.
 */
package ad.tasks

import android.view.PixelCopy
import com.inmobi.media.sa
import kotlin.jvm.internal.Ref.BooleanRef as J_2

internal class PixelCopyCallback(val resultCallback: J_2, val ad: sa) :
    PixelCopy.OnPixelCopyFinishedListener {
    override fun onPixelCopyFinished(copyResult: Int) {
        sa.a(resultCallback, ad, copyResult)
    }
}
