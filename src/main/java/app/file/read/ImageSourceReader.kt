/*
 * Builds ImageSource2 records for content URIs by merging media-store rows with values read from
 * the file itself, from EXIF data and from bounds decoding. Public reads first check storage
 * permission through verifyPermissions, which fails with PermissionsException.NeedPermissions
 * before any URI is touched. readSources reads each URI with readSource in input order. For
 * entries lacking a media-store id, it then tries resolveSource or a media-store rescan to find a
 * better match, keeping the caller's originalUri. readSource fills gaps step by step: resolution,
 * rotation, filename, date and size, each only when the earlier source left it missing or weak.
 */
package app.file.read

import app.storage.permission.ContextProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import app.log.LogService
import app.media.store.MediaStoreScanner
import storage.permission.ImageDialogs
import app.storage2.DisplayNames
import app.storage2.MediaUtils
import android.net.Uri
import android.os.ParcelFileDescriptor
import app.media.ImageSource2
import com.welvavio.lib.exception.PermissionsException
import com.welvavio.lib.exception.ReadException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ImageSourceReader (
    private val contextProvider: ContextProvider,
    private val logService: LogService,
    private val mediaStoreReader: MediaStoreReader,
    private val resolutionReader: ResolutionReader,
    private val fileReader: FileInfoReader,
    private val exifReader: ExifDataReader,
    private val permissionsService: ImageDialogs,
    private val mediaStoreService: MediaStoreScanner
) {
    private fun verifyPermissions(): Completable {
        return completeOrError(permissionsService.hasStoragePermissions(), PermissionsException.NeedPermissions())
    }

    /**
     * The condition is evaluated by the caller before the Completable exists, so the permission
     * state used is the one at the moment readSources or readWhenPermitted is called, not at
     * subscription.
     */
    private fun completeOrError(condition: Boolean, orElse: Throwable): Completable {
        return Completable.create { emitter ->
            if (condition)
                emitter.onComplete()
            else
                emitter.onError(orElse)
        }
    }

    private fun formatExifDate(date: Long): String {
        return SimpleDateFormat("yyyy:MM:dd HH:mm:ss",Locale.getDefault()).format(Date(date))
    }

    /**
     * Prefers the EXIF date over the source's own date when EXIF has one. A 10-digit value is
     * padded with three zeros, so 1600000000 becomes 1600000000000, while longer values pass
     * through unchanged.
     */
    private fun resolveExifDate(imageSource: ImageSource2): Long {
        var date = imageSource.date
        val exifData = exifReader.readExifData(imageSource.originalUri)
        val exifTime = exifData?.date
        if (exifTime != null) {
            var exifDate = exifTime.toLong().toString()
            // 10 digits means seconds, convert to milliseconds
            if (exifDate.length == 10)
                exifDate = "${exifDate}000"
            date = exifDate.toLong()
        }
        return date
    }

    /**
     * Media-store video paths match by substring. Otherwise the text after the last dot is
     * compared case-sensitively with the list, so "clip.mp4" is a video, "CLIP.MP4" is not, and
     * "a.webm" fails the three-character limit; a URI with no dot yields an empty extension and
     * false.
     */
    private fun isVideoUri(uri: Uri): Boolean {
        if (uri.toString().contains("content://media/external/video/media"))
            return true
        if (uri.toString().contains("content://media/external_primary/video/media"))
            return true

        val videoExtensions = listOf("mp4", "3gp", "avi", "mov", "wmv", "mkv", "flv")
        val extension = uri.toString().substringAfterLast(".","")
        if (extension.isEmpty() || extension.length > 3)
            return false
        return videoExtensions.contains(extension)
    }

    /**
     * Every failure, including a null descriptor from the resolver, leaves as
     * ReadException.Unknown carrying the original message; the caller must close the returned
     * descriptor, as readFileSize does.
     */
    @Throws(ReadException.Unknown::class)
    fun openDescriptor(uri: Uri): ParcelFileDescriptor {
        try {
            return contextProvider.contentResolver
                .openFileDescriptor(uri, "r")
                ?: throw ReadException.Unknown("ParcelFileDescriptor == null")
        } catch (exception: Exception) {
            throw ReadException.Unknown(exception.message)
        }
    }

    /**
     * readSources emits one source per input URI, so first() finds the single element.
     */
    fun readOne(uri: Uri): Single<ImageSource2> {
        return readSources(listOf(uri))
            .map { it.first() }
    }

    fun readSources(uriList: List<Uri>): Single<List<ImageSource2>> {
        return verifyPermissions()
            .andThen(Observable.fromIterable(uriList))
            .concatMapSingle { uri  -> readSource(uri) }
            .concatMapSingle { imageSource ->
                if (imageSource.mediaStoreModel?.mediaId == null &&
                    !MediaUtils.isMca(imageSource.uri, contextProvider.context)) {
                    resolveSource(imageSource)?.let {
                        return@concatMapSingle Single.just(it)
                    }
                    // When resolveSource gives nothing, the scanner's URI is read again and used
                    // only if the result is valid and carries a media id; otherwise the first read
                    // stands, and the caller's originalUri is kept either way.
                    return@concatMapSingle mediaStoreService
                        .resolveUri(imageSource.uri)
                        .flatMap { uri ->
                            if (uri == imageSource.uri)
                                Single.just(imageSource)
                            else
                                readSource(uri)
                                    .filter { it.isValid() && it.mediaStoreModel?.mediaId != null }
                                    .defaultIfEmpty(imageSource)
                                    .map {
                                        it.copy(originalUri = imageSource.originalUri)
                                    }
                        }
                }
                Single.just(imageSource)
            }
            .toList()
    }

    /**
     * Returns null when the source already has a valid media-store entry or the original URI is
     * not a MIUI content URI. For MIUI URIs it matches a media-store row by resolution, size and
     * EXIF-resolved date; with no match it keeps the source, only filling an empty filename from
     * the real path or, failing that, from a saved copy.
     */
    private fun resolveSource(imageSource: ImageSource2): ImageSource2? {
        val uri = imageSource.originalUri.toString()
        if (imageSource.isValid() && imageSource.mediaStoreModel?.mediaId != null)
            return null
        if (uri.contains("content://com.miui."))
            return mediaStoreReader
                .findByResolution(imageSource.resolution, imageSource.size, resolveExifDate(imageSource))
                ?.let {
                    ImageSource2.fromMediaStoreModel(it, imageSource.originalUri)
                } ?: if (imageSource.filename.isNullOrEmpty()) {
                imageSource.copy(
                    filename = DisplayNames.getFileName(
                        MediaUtils.getRealPathFromURI(imageSource.originalUri, contextProvider.context)
                            ?: MediaUtils.saveMediaFileToStorage(imageSource.originalUri, contextProvider.context, false)))

            } else imageSource
        return null
    }

    private fun readSource(uri: Uri): Single<ImageSource2> {
        contextProvider.prolongTempPermissions(uri)
        contextProvider.cancelTempPermissions(uri)

        var mediaStoreSource = ImageSource2(uri = uri)
        if (isVideoUri(uri)) {
            return Single.just(ImageSource2(uri = uri))
        }

        if (!MediaUtils.isMca(uri, contextProvider.context)) {
            mediaStoreReader.lookupItem(uri)?.let { mediaStoreSource = ImageSource2.fromMediaStoreModel(it, uri) ?: mediaStoreSource }
        }

        // HEIC files, like videos, get a bare source, discarding the media-store row just looked
        // up.
        if (DisplayNames.isHeic(mediaStoreSource.filename))
            return Single.just(ImageSource2(uri = uri))

        if (!mediaStoreSource.resolution.isValid) {
            resolutionReader.readResolution(uri)?.let {
                mediaStoreSource = mediaStoreSource.copy(resolution = it).rotated()
            }
        }
        var exifData: ExifDataReader.ExifDataWrapper? = null
        // EXIF is read here only when rotation is unset; the wrapper is kept so the date step can
        // reuse it instead of reading again.
        if (mediaStoreSource.rotation <= 0) {
            exifData = exifReader.readExifData(uri)
            exifData?.rotation?.let { mediaStoreSource = mediaStoreSource.copy(rotation = it.toInt()).rotated() }
        }

        if (mediaStoreSource.filename.isNullOrEmpty())
            fileReader.getName(uri, mediaStoreSource.mediaStoreModel?.path)?.let {
                mediaStoreSource = mediaStoreSource.copy(filename = it)
            }
        // A date counts as weak when it is missing or a whole second (decimal form ending in 000).
        // A replacement is taken only if there was no date, or if the replacement is not
        // whole-second: with 1600000000000 stored, EXIF 1600000000123 replaces it but
        // 1600000001000 does not.
        if (mediaStoreSource.date <= 0 || mediaStoreSource.date.toString().endsWith("000")) {
            val meta = exifData ?: exifReader.readExifData(uri)
            meta?.date?.let {
                val time = it.toLong()
                if ((mediaStoreSource.date <= 0 || !time.toString().endsWith("000"))) {
                    logService.log("ImageSource SET date from EXIF | ${formatExifDate(time)}")
                    mediaStoreSource = mediaStoreSource.copy(date = time)
                }
            }
        }

        // Same rule with the file's last-modified time, reached only if EXIF left the date weak.
        if (mediaStoreSource.date <= 0 || mediaStoreSource.date.toString().endsWith("000")) {
            fileReader.getLastModified(uri,  mediaStoreSource.mediaStoreModel?.path)?.let {
                val time = it.toLong()
                if ((mediaStoreSource.date <= 0 || !time.toString().endsWith("000"))) {
                    logService.log("ImageSource SET date from FILE | ${formatExifDate(time)}")
                    mediaStoreSource = mediaStoreSource.copy(date = time)
                }
            }
        }
        // readFileSize returns 0 when neither source yields a size.
        if (mediaStoreSource.size <= 0) {
            val size = readFileSize(uri)
            mediaStoreSource = mediaStoreSource.copy(size = size)
        }

        // When the media-store URI carries id 0, the input URI is put back in its place.
        if (mediaStoreSource.uri.toString() ==  "content://media/external/images/media/0") {
            logService.log("ImageSource SET original uri | uri: $uri | output: $mediaStoreSource")
            mediaStoreSource = mediaStoreSource.copy(uri = uri)
        }
        logService.log("Read IMAGE SOURCE success! | uri: $uri | output: $mediaStoreSource")
        return Single.just(mediaStoreSource)
    }

    /**
     * Items that fromMediaStoreModel cannot convert are dropped.
     */
    fun readWhenPermitted(): Single<List<ImageSource2>> {
        return verifyPermissions().andThen(Single.fromCallable {
            mediaStoreReader.getAllItems().mapNotNull {
                ImageSource2.fromMediaStoreModel(it)
            }
        })
    }

    /**
     * A positive size from the file reader wins; otherwise the descriptor's statSize is used. Any
     * open or stat failure is swallowed, leaving 0, and the descriptor is closed in finally either
     * way.
     */
    fun readFileSize(uri: Uri, expectedName: String? = null): Long {
        fileReader.getSize(uri, expectedName)?.toLong()?.takeIf { it > 0 }?.let { return it }
        var size = 0L
        var descriptor: ParcelFileDescriptor? = null
        try {
            descriptor = openDescriptor(uri)
            size = descriptor.statSize
        } catch (e: Exception) { }
        finally {
            descriptor?.close()
        }
        return size
    }
}
