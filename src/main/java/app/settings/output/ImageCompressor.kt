package app.settings.output

import android.net.Uri
import app.settings.ResultCallback
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Optional

/**
 * The output settings: the folder the compressed images go to, copying EXIF data, and the text
 * shared with them.
 */
interface ImageCompressor {
    fun bind(): Disposable

    fun getPlaceholderText(): Observable<String>

    fun resolveOutputPath(uri: Uri, callback: ResultCallback)

    fun clearOutputUri()

    fun setCopyExifEnabled(enabled: Boolean): Completable

    fun observeCopyExif(): Observable<Boolean>

    fun setShareTextEnabled(enabled: Boolean): Completable

    fun observeShareText(): Observable<Boolean>

    fun observeCustomShareText(): Observable<Optional<String>>

    fun setCustomShareText(text: String?): Completable

    fun getOutputPath(): String?
}
