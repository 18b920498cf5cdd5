/*
 * Decides whether a DocumentFile can be written, treating directories as writable and testing
 * files by creating and deleting a probe, and reads a document after refreshing its uri through
 * the media store scanner.
 */
package app.storage2

import androidx.documentfile.provider.DocumentFile
import app.file.read.ImageSourceReader
import app.media.ImageSource2
import app.media.store.MediaStoreScanner
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import io.reactivex.rxjava3.core.Single

/**
 * Utility methods for DocumentFile operations.
 */

fun isWritableDocument(doc: DocumentFile): Boolean =
    if (doc.isDirectory) true
    else isWritableByProbe(doc)

/**
 * Writability check for a [DocumentFile]: creates a probe file inside it and deletes it again.
 */
fun isWritableByProbe(doc: DocumentFile): Boolean {
    var canWrite = false
    // The probe is created as a child of doc and is deleted at once when it can be written.
    val test = doc.createFile("image/jpeg", "testWrite")
    if (test != null && test.canWrite()) {
        test.delete()
        canWrite = true
    } else {
        // A leftover probe found by name is deleted and also counts as writable.
        val doc = doc.findFile("testWrite")
        if (doc != null) {
            doc.delete()
            canWrite = true
        }
    }
    return canWrite
}

/**
 * Passes the document's uri through the media store service and reads the result with [readService].
 */
fun readFromMediaStore(
    doc: DocumentFile,
    mediaStoreService: MediaStoreScanner,
    readService: ImageSourceReader
): io.reactivex.Single<ImageSource2> {
    val uri = doc.uri
    // The image library's chains are RxJava 2; the reader answers in RxJava 3.
    return RxJavaBridge.toV2Single(mediaStoreService
        .resolveUri(uri)
        .flatMap { readService.readOne(it) })
}

/** The functions above for callers that name them as DocumentFileUtils.x(...). */
object DocumentFileUtils {
    fun isWritableByProbe(doc: DocumentFile) = app.storage2.isWritableByProbe(doc)

    fun readFromMediaStore(doc: DocumentFile, mediaStoreService: MediaStoreScanner, readService: ImageSourceReader) =
        app.storage2.readFromMediaStore(doc, mediaStoreService, readService)
}
