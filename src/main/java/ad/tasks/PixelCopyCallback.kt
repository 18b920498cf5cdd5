/*
 * Forwards each PixelCopy result code, together with the stored resultCallback and ad, to sa.a.
 */
package ad.tasks

import android.view.PixelCopy
import com.inmobi.media.sa
import kotlin.jvm.internal.Ref.BooleanRef

internal class PixelCopyCallback(val resultCallback: BooleanRef, val ad: sa) :
    PixelCopy.OnPixelCopyFinishedListener {
    override fun onPixelCopyFinished(copyResult: Int) {
        sa.a(resultCallback, ad, copyResult)
    }
}
