/*
 * Checks each step from the media store to an image source: a cursor row mapped to
 * MediaStoreModel, the requested projection, a model turned into ImageSource2, and the album
 * access level given by the granted permissions. The cursor is a MatrixCursor with chosen columns,
 * so the mapping is checked without a content provider. The access-level test grants permissions
 * one at a time on the same query.
 */
package app.media

import android.Manifest
import android.app.Application
import android.database.MatrixCursor
import android.net.Uri
import album.AlbumQuery
import app.media.columns.MediaColumns
import app.media.columns.MediaCursorMapper
import app.media.columns.MediaStoreModel
import app.media.permission.AccessLevel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeMediaReadTest {
    /**
     * A 4000 x 3000 photo in Camera; the tests change only its orientation, date taken and media
     * id.
     */
    private fun model(orientation: Int = 0, dateTaken: Long? = null, mediaId: Long? = 7L) = MediaStoreModel(
        "/sdcard/DCIM/a.jpg", "a.jpg", Resolution(4000, 3000), orientation, 1234L,
        dateTaken, 1_700_000_000L, 1_700_000_500L, "Camera", "b1", mediaId, "DCIM/"
    )

    @Test
    fun cursorColumnsMapToTheModelAndBadOrMissingColumnsKeepTheirDefaults() {
        // The columns leave out orientation and give the width as text.
        val cursor = MatrixCursor(arrayOf("_data", "_size", "datetaken", "date_added", "date_modified",
            "bucket_display_name", "bucket_id", "width", "height", "_id", "relative_path"))
        cursor.addRow(arrayOf<Any?>("/sdcard/DCIM/a.jpg", 2048L, 1_600_000_000_123L, 1_600_000_000L, 1_600_000_001L,
            "Camera", "b1", "wide", 600, 42L, "DCIM/"))
        cursor.moveToFirst()

        // The mapper reads the cursor's current row, which is why moveToFirst comes first.
        val m = MediaCursorMapper.fromCursor(cursor)

        assertEquals("/sdcard/DCIM/a.jpg", m.path)
        assertEquals(2048L, m.size)
        assertEquals(1_600_000_000_123L, m.dateTaken)
        assertEquals(1_600_000_000L, m.dateAdded)
        assertEquals(1_600_000_001L, m.dateModified)
        assertEquals("Camera", m.bucketName)
        assertEquals("b1", m.bucketId)
        assertEquals(42L, m.mediaId)
        assertEquals("DCIM/", m.relativePath)
        // "wide" cannot be read as a number, so the width keeps 0; the absent orientation is -1.
        assertEquals(Resolution(0, 600), m.resolution)
        assertEquals(-1, m.orientation)
    }

    @Test
    fun theProjectionAddsRelativePathLastFromAndroid10() {
        val projection = MediaColumns.INSTANCE.projection
        // The thirteen columns include relative_path, added last.
        assertEquals(13, projection.size)
        assertEquals("relative_path", projection.last())
        assertTrue(projection.contains("bucket_display_name"))
    }

    @Test
    fun aSourceFromTheMediaStoreTurnsQuarterRotationsAndFallsBackToTheAddedDate() {
        val turned = ImageSource2.fromMediaStoreModel(model(orientation = 90))!!
        // With a media id, the uri is the external images content uri with that id, here 7,
        // appended.
        assertEquals(Uri.parse("content://media/external/images/media/7"), turned.uri)
        // originalUri starts out equal to uri.
        assertEquals(turned.uri, turned.originalUri)
        // A 90 degree orientation swaps the sides: 4000 x 3000 becomes 3000 x 4000.
        assertEquals(Resolution(3000, 4000), turned.resolution)
        assertEquals(90, turned.rotation)
        // No date taken: the added date, in seconds, becomes milliseconds.
        assertEquals(1_700_000_000_000L, turned.date)
        assertEquals("a.jpg", turned.filename)
        assertTrue(turned.isValid())

        // At 180 degrees the sides stay as they are.
        val upsideDown = ImageSource2.fromMediaStoreModel(model(orientation = 180, dateTaken = 5L))!!
        assertEquals(Resolution(4000, 3000), upsideDown.resolution)
        // A date taken is used as given, without scaling.
        assertEquals(5L, upsideDown.date)

        val given = Uri.parse("content://picker/1")
        // Without a media id, a uri passed in is used as it is.
        assertEquals(given, ImageSource2.fromMediaStoreModel(model(mediaId = null), given)!!.uri)
        // With neither a media id nor a uri, no source is made.
        assertNull(ImageSource2.fromMediaStoreModel(model(mediaId = null)))
    }

    @Test
    fun theAlbumAccessLevelFollowsTheGrantedMediaPermissions() {
        val app = RuntimeEnvironment.getApplication()
        // albumSource is evaluated again on each read, so later grants change its answer.
        val query = AlbumQuery.create(app)
        assertEquals(AccessLevel.NONE, query.albumSource)

        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        // Access to user-selected visual media alone gives PARTIAL.
        assertEquals(AccessLevel.PARTIAL, query.albumSource)

        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // READ_MEDIA_IMAGES gives FULL, even while the partial grant is still held.
        assertEquals(AccessLevel.FULL, query.albumSource)
    }
}
