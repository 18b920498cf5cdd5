/*
 * Keeps the Android MediaStore in step with image files. It maps a uri to the uri the media
 * scanner reports, requests rescans for a uri and for file paths, and deletes a source's
 * MediaStore row. The Single from resolveUri falls back to the input uri on any scan error or
 * timeout. The scan and remove methods catch exceptions, and only removeFromMediaStore logs them.
 */
package app.media.store

import android.media.MediaScannerConnection
import android.net.Uri
import app.storage.permission.ContextProvider
import app.log.LogService
import app.media.ImageSource2
import app.settings.SettingsService
import app.storage2.ExternalStorageState
import app.storage2.MediaUtils
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import java.util.concurrent.TimeUnit

class MediaStoreScanner(
  private val contextProvider: ContextProvider,
  private val settingsService: SettingsService,
  private val logService: LogService
) {
  private fun logRefreshMediaStore(path: String?, uri: Uri?) {
    logService.info("Refresh MediaStore: path: $path, Uri: $uri")
  }

  fun logRefreshUri(uri: Uri) = logRefreshMediaStore(null, uri)

  private fun scanFile(path: String?, emitter: SingleEmitter<Uri>) {
    MediaScannerConnection.scanFile(contextProvider.context, arrayOf(path), null) { foundPath, foundUri ->
      onFileFound(emitter, foundPath, foundUri)
    }
  }

  private fun onFileFound(emitter: SingleEmitter<Uri>, path: String?, uri: Uri) {
    logService.info("Found: path: $path, Uri: $uri")
    contextProvider.forgetUri(uri)
    contextProvider.persistUriPermission(uri)
    emitter.onSuccess(uri)
  }

  fun resolveUri(uri: Uri): Single<Uri> {
    // Tries getPath first and getDataPath only when that yields null. A null or empty result skips
    // scanning, and the uri then gets the same forget-then-persist calls that onFileFound makes.
    var path = MediaUtils.getPath(uri, contextProvider.context)
    if (path == null) {
      path = MediaUtils.getDataPath(uri, contextProvider.context, false)
    }
    return if (path.isNullOrEmpty()) {
      contextProvider.forgetUri(uri)
      contextProvider.persistUriPermission(uri)
      Single.just(uri)
    } else {
      // scanDelay is taken as seconds: with a value of 5, a scanner that has not answered after 5
      // s trips the timeout, and onErrorResumeNext then emits the input uri.
      logService.info("Find mediaStore: path: $path, uri: $uri")
      // If the scanner does not answer in time, fall back to the original uri
      return Single.create<Uri> { emitter -> scanFile(path, emitter) }
        .timeout(settingsService.scanDelay().toLong(), TimeUnit.SECONDS)
        .onErrorResumeNext(UriFallback(uri)::fallbackToUri)
    }
  }

  fun scanUris(uri: Uri, paths: List<String?>? = null) {
    try {
      if (ExternalStorageState.isMounted() && !uri.toString().startsWith("file:///data/user/0")) {
        MediaScanHelper.scan(contextProvider.contentResolver, uri, null, null)
      }
      // With paths [null, "/sdcard/a.jpg"], only the second path is scanned. Null or all-null
      // paths skip the scan.
      val filteredPath = paths?.filterNotNull()
      if (!filteredPath.isNullOrEmpty()) {
        MediaScannerConnection.scanFile(contextProvider.context, filteredPath.toTypedArray(), null) { path, scannedUri ->
          logRefreshMediaStore(path, scannedUri)
        }
      }
    } catch (ex: Exception) {
    }
  }

  fun scanImageSource(imageSource: ImageSource2, paths: List<String?>? = null) {
    try {
      val uri = imageSource.mediaStoreUri ?: imageSource.originalUri
      val list = arrayListOf<String>()
      // Drops null, empty and /data/ paths, then appends mediaStoreKey, so ["", "/data/x",
      // "/sdcard/a.jpg"] becomes ["/sdcard/a.jpg", key].
      paths
        ?.filterNotNull()
        ?.filter { it.isNotEmpty() && !it.startsWith("/data/") }
        ?.forEach { list.add(it) }
      val mediaStoreKey = imageSource.mediaStoreKey
      if (mediaStoreKey != null) {
        list.add(mediaStoreKey)
      }
      scanUris(uri, list)
    } catch (ex: Exception) {
    }
  }

  fun removeFromMediaStore(imageSource: ImageSource2, paths: List<String?>? = null): Boolean {
    logService.info("Try to remove from MediaStore: $imageSource")
    try {
      val uri = imageSource.mediaStoreUri ?: imageSource.originalUri
      // The rescan runs even when nothing was deleted. The result is true only if at least one row
      // went.
      val rows: Int = contextProvider.contentResolver.delete(uri, null, null)
      scanImageSource(imageSource, paths)
      return rows > 0
    } catch (ex: Exception) {
      logService.error(ex.toString())
      return false
    }
  }

  private companion object {
    /**
     * Ignores the error and emits the uri it was built with.
     */
    private class UriFallback(private val uri: Uri) {
      fun fallbackToUri(throwable: Throwable): Single<Uri> {
        return Single.just(uri)
      }
    }
  }
}
