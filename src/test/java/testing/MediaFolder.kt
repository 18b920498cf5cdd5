/*
 * Sets up, for Robolectric tests, a photo folder under root that a media store content provider
 * serves, and builds over it the chain of app services that read images. Construction marks
 * external storage as mounted and registers the provider. It then creates the settings, log,
 * context provider, scanner and dialogs, each passed to the next, and finally the image source
 * reader that takes them all. photo writes generated bitmaps into the folder, and addPrimaryVolume
 * gives the shadow storage manager a primary volume.
 */
package testing

import android.app.Application
import android.graphics.Bitmap
import android.os.Environment
import android.os.Process
import android.os.storage.StorageManager
import android.provider.MediaStore
import app.bitmap.BitmapLoader
import app.file.read.ExifDataReader
import app.file.read.FileInfoReader
import app.file.read.ImageSourceReader
import app.file.read.MediaStoreReader
import app.file.read.ResolutionReader
import app.log.LogService
import app.media.Resolution
import app.media.store.MediaStoreScanner
import app.rename.model.NameFormat
import app.settings.SettingsData
import app.settings.SettingsService
import app.storage.permission.ContextProvider
import folder.FileStorageManager
import host.media.MediaStoreProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.StorageVolumeBuilder
import storage.permission.ImageDialogs
import java.io.File

/** A folder of photos that the media store stand-in serves, and the app's reader over it, as the home tests use them. */
class MediaFolder(private val app: Application, private val root: File) {
    /**
     * Kotlin runs init blocks and property initializers in source order, so the storage state and
     * provider exist before any service below is built.
     */
    init {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY).setFolder(root)
    }

    val settings = SettingsService(app, SettingsData(
        "test", false, null, "out", "tmp", false, false, false, NameFormat(), Resolution(0, 0),
        100, 90, 0L, 1, 1, 50, 1L, false, false
    ))
    val log = LogService(app, settings)
    val context = ContextProvider(app, log)
    /**
     * This one scanner is shared by the media store reader and by the image source reader below.
     */
    val scanner = MediaStoreScanner(context, settings, log)
    val dialogs = ImageDialogs(context, FileStorageManager(context, settings, log), settings, log)
    val reader = ImageSourceReader(
        context, log, MediaStoreReader(context, scanner, log),
        ResolutionReader(context, BitmapLoader(context, log), log), FileInfoReader(),
        ExifDataReader(context, log), dialogs, scanner
    )

    /** A device has a primary storage volume; Robolectric's storage manager starts with none. */
    fun addPrimaryVolume(dir: File) = shadowOf(app.getSystemService(StorageManager::class.java)).addStorageVolume(
        StorageVolumeBuilder("primary", dir, "Internal", Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(true).build()
    )

    fun photo(path: String, width: Int, height: Int, format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG): File =
        File(root, path).apply {
            // The parent is at least root, so the !! holds; mkdirs creates any missing subfolders,
            // as in "a/b.jpg".
            parentFile!!.mkdirs()
            // Quality 90 in the given format, JPEG by default; use closes the stream even if
            // compress throws.
            outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(format, 90, it) }
        }
}
