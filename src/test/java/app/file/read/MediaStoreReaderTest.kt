/*
 * Serves a fixed three-row image table from a content provider registered under the media store
 * authority. A MediaStoreReader built on real settings, logging and scanner objects is then run
 * against it. The provider filters rows the way the reader's queries ask, so each test's result
 * follows from which rows pass those filters.
 */
package app.file.read

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import app.log.LogService
import app.media.Resolution
import app.media.store.MediaStoreScanner
import app.rename.model.NameFormat
import app.settings.SettingsData
import app.settings.SettingsService
import app.storage.permission.ContextProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaStoreReaderTest {
    /** Answers image queries from ROWS, applying "col = ?", "col LIKE ?", ">=" and "<=" terms joined by AND. */
    class ImagesProvider : ContentProvider() {
        override fun onCreate() = true

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
            // A null projection means every column of COLUMNS, in that order.
            val columns = projection ?: COLUMNS
            // A numeric last segment selects that _id, so .../media/6 keeps row 6 and .../media/99
            // keeps none; a non-numeric one such as "media" keeps all rows.
            var rows = ROWS.filter { row -> uri.lastPathSegment?.toLongOrNull()?.let { row["_id"] == it } ?: true }
            // Each term's first two words are the column and the operator, and the i-th term takes
            // the i-th argument, so every term must hold exactly one placeholder; LIKE falls to
            // plain equality, so "a LIKE ?" matches only the exact string.
            selection?.takeIf { it.isNotEmpty() }?.split(" AND ")?.forEachIndexed { i, term ->
                val (column, op) = term.trim().split(" ")
                val arg = args!![i]
                rows = rows.filter { row ->
                    val value = row[column]?.toString() ?: return@filter false
                    when (op) {
                        ">=" -> value.toLong() >= arg.toLong()
                        "<=" -> value.toLong() <= arg.toLong()
                        else -> value == arg
                    }
                }
            }
            // Values are laid out in projection order, and a column absent from the row is added
            // as null; rows keep their ROWS order whatever sort asks for.
            return MatrixCursor(columns).apply { rows.forEach { row -> addRow(columns.map { row[it] }) } }
        }

        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    companion object {
        val COLUMNS = arrayOf("_data", "_display_name", "_size", "_id", "width", "height", "orientation", "datetaken",
            "date_added", "date_modified", "bucket_id", "bucket_display_name", "relative_path")

        /**
         * datetaken is 1_600_000_000_000 plus the id, so row 5 gets 1_600_000_000_005; the display
         * name is the path's last segment, and the bucket name is its id upper-cased.
         */
        fun row(id: Long, path: String, size: Long, bucket: String) = mapOf<String, Any?>(
            "_data" to path, "_display_name" to path.substringAfterLast('/'), "_size" to size, "_id" to id,
            "width" to 4000, "height" to 3000, "orientation" to 90, "datetaken" to 1_600_000_000_000L + id,
            "date_added" to 1_600_000_000L, "date_modified" to 1_600_000_001L, "bucket_id" to bucket,
            "bucket_display_name" to bucket.uppercase(), "relative_path" to "DCIM/$bucket/"
        )

        val ROWS = listOf(
            row(5, "/storage/emulated/0/DCIM/camera/a.jpg", 2048, "camera"),
            row(6, "/storage/emulated/0/DCIM/trips/b.png", 20_000, "trips"),
            row(7, "/storage/emulated/0/DCIM/camera/.pending-1700000000-c.jpg", 1024, "camera"),
        )
    }

    private lateinit var reader: MediaStoreReader

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(ImagesProvider::class.java, MediaStore.AUTHORITY)
        val app = RuntimeEnvironment.getApplication()
        val settings = SettingsService(app, SettingsData(
            "test", false, null, "out", "tmp", false, false, false, NameFormat(), Resolution(0, 0),
            100, 90, 0L, 1, 1, 50, 1L, false, false
        ))
        val logService = LogService(app, settings)
        val contextProvider = ContextProvider(app, logService)
        reader = MediaStoreReader(contextProvider, MediaStoreScanner(contextProvider, settings, logService), logService)
    }

    @Test
    fun everyRowOfTheImageTableIsReadWithItsColumns() {
        val items = reader.getAllItems()

        // All three rows come back, the pending one too, in the provider's row order.
        assertEquals(listOf(5L, 6L, 7L), items.map { it.mediaId })
        val first = items.first()
        assertEquals("/storage/emulated/0/DCIM/camera/a.jpg", first.path)
        assertEquals(2048L, first.size)
        assertEquals(Resolution(4000, 3000), first.resolution)
        assertEquals(90, first.orientation)
        assertEquals(1_600_000_000_005L, first.dateTaken)
        assertEquals("camera", first.bucketId)
        assertEquals("CAMERA", first.bucketName)
        assertEquals("DCIM/camera/", first.relativePath)
    }

    @Test
    fun aMediaUriIsLookedUpByItsIdAndAPendingItemIsNotComplete() {
        val item = reader.lookupItem(Uri.parse("content://media/external/images/media/6"))!!
        assertEquals(6L, item.mediaId)
        assertEquals("/storage/emulated/0/DCIM/trips/b.png", item.path)

        assertNull(reader.lookupItem(Uri.parse("content://media/external/images/media/7")))
        // No row has id 99, so the provider answers with an empty cursor.
        assertNull(reader.lookupItem(Uri.parse("content://media/external/images/media/99")))
    }

    @Test
    fun aSizeAndResolutionMatchMustBeUnique() {
        // Sizes from 2048 up to seven steps above: only a.jpg; its 4000x3000 is compared landscape-normalised.
        val match = reader.findByResolution(Resolution(4000, 3000), 2048, 0)
        assertEquals(5L, match?.mediaId)
        // From 1024 the window also takes c.jpg, of the same resolution: two candidates give none.
        assertNull(reader.findByResolution(Resolution(4000, 3000), 1024, 0))
        // No row has a 0 x 0 resolution, and the reader answers null.
        assertNull(reader.findByResolution(Resolution(0, 0), 2048, 0))
    }
}
