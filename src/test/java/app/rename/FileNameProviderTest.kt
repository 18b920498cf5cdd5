/*
 * Builds a real FileNameProvider with its whole chain of settings, log, folders, dialogs and file
 * service, and writes temporary files through it to check the names it chooses. Every saveToTemp
 * call creates a real file under the app's files directory. That file is what the next call runs
 * into, so the order of calls in the first test decides the expected names.
 */
package app.rename

import testing.testSettings
import android.net.Uri
import app.log.LogService
import app.media.ImageSource2
import app.media.store.MediaStoreScanner
import app.rename.model.NameFormat
import app.storage.permission.ContextProvider
import app.storage2.FileService
import folder.FileStorageManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import storage.permission.ImageDialogs
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FileNameProviderTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Each call wires a fresh set of dependencies, so the two tests share only the files on disk,
     * kept apart by their subdirectories.
     */
    private fun provider(): FileNameProvider {
        val settings = testSettings(context, shouldCopyExif = false)
        val log = LogService(context, settings)
        val contextProvider = ContextProvider(context, log)
        val folders = FileStorageManager(contextProvider, settings, log)
        val dialogs = ImageDialogs(contextProvider, folders, settings, log)
        val files = FileService(contextProvider, dialogs, MediaStoreScanner(contextProvider, settings, log), log)
        return FileNameProvider(contextProvider, settings, folders, files, dialogs)
    }

    /**
     * The upper-case extension shows that the produced names end in lower-case ".jpg".
     */
    private val source = ImageSource2(uri = Uri.parse("content://media/1"), filename = "beach.JPG")

    @Test
    fun tempNamesFollowTheFormatAndNeverReuseAnExistingFile() {
        val provider = provider()
        val format = NameFormat(type = NameFormat.NameType.ORIGINAL_SUFFIX)

        val first = provider.saveToTemp(source, 800, 600, nameFormat = format, subdir = "names")
        // Same source and format as the first call, so this name collides with the file just
        // written and needs a copy marker.
        val second = provider.saveToTemp(source, 800, 600, nameFormat = format, subdir = "names")
        // Only the copy mask changes here, which shows that the mask alone decides how the
        // collision is marked.
        val third = provider.saveToTemp(
            source, 800, 600,
            nameFormat = format.copy(copyMask = NameFormat.CopyMask.FLOOR), subdir = "names"
        )

        assertEquals("beach_compressed.jpg", first.docFile.name)
        assertEquals("beach_compressed(1).jpg", second.docFile.name)
        // With the default mask the collision gets "(1)", with FLOOR it gets "_1", and both start
        // from the existing "beach_compressed.jpg".
        assertEquals("beach_compressed_1.jpg", third.docFile.name)
        assertTrue(first.isTmp)
        // Temp files land under filesDir in the given subdir.
        assertTrue(File(context.filesDir, "names/beach_compressed(1).jpg").exists())
    }

    @Test
    fun resolutionTypesAppendWidthByHeight() {
        val format = NameFormat(prefix = "IMG", type = NameFormat.NameType.GENERATED_RESOLUTION)

        val file = provider().saveToTemp(source, 800, 600, nameFormat = format, subdir = "res")

        // The name is passed as the assertion message, so a failure shows it; the regex accepts
        // any generated middle part between the prefix and the resolution.
        assertTrue(file.docFile.name!!, file.docFile.name!!.matches(Regex("IMG.+800x600\\.jpg")))
    }
}
