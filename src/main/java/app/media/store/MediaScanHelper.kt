/*
 * Asks the provider of a uri to refresh its row (ContentResolver.refresh, Android 8 and up).
 */
package app.media.store

import android.content.ContentResolver
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal

object MediaScanHelper {
    fun scan(contentResolver: ContentResolver, uri: Uri, extras: Bundle?, cancellationSignal: CancellationSignal?): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && contentResolver.refresh(uri, extras, cancellationSignal)
}
