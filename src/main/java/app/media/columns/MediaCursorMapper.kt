/*
 * Turns the current row of a media Cursor into a MediaStoreModel by walking every column name the
 * cursor reports and copying each recognized column into a local variable. Columns absent from the
 * cursor keep their starting defaults, so the query's projection decides which fields are filled.
 * The caller must already have moved the cursor to a valid row.
 */
package app.media.columns

import android.database.Cursor
import android.provider.MediaStore
import app.media.Resolution
import com.bytedance.sdk.component.adexpress.theme.XKiU.RlSRYqmhePlZly

object MediaCursorMapper {

    fun fromCursor(cursor: Cursor): MediaStoreModel {
        var path: String? = null
        var name: String? = null
        var size: Long? = null
        // The three dates default to the current time in milliseconds, so a row lacking those
        // columns yields "now" rather than null, even though the model's date fields are nullable.
        var dateTaken = System.currentTimeMillis()
        var dateAdded = System.currentTimeMillis()
        var dateModified = System.currentTimeMillis()
        var bucketName: String? = null
        var width = 0
        var height = 0
        // -1 marks orientation as unread. Width and height fall back to 0, giving Resolution(0, 0)
        // when either column is missing.
        var orientation = -1
        var bucketId: String? = null
        var mediaId: Long? = null
        var relativePath: String? = null

        cursor.columnNames.forEach { key ->
            val index = cursor.getColumnIndex(key)
            // Skips any name the cursor cannot resolve to an index, so no getter is called with a
            // negative index.
            if (index < 0) return@forEach
            // A failure while reading one column, such as a type mismatch, is swallowed. That
            // variable keeps its default and the loop moves on to the next column.
            try {
                when (key) {
                    MediaStore.MediaColumns.DATA -> path = cursor.getString(index)
                    // The column key given by RlSRYqmhePlZly.egUUnGT fills name.
                    RlSRYqmhePlZly.egUUnGT -> name = cursor.getString(index)
                    MediaStore.MediaColumns.SIZE -> size = cursor.getLong(index)
                    MediaStore.MediaColumns.DATE_TAKEN -> dateTaken = cursor.getLong(index)
                    MediaStore.MediaColumns.DATE_ADDED -> dateAdded = cursor.getLong(index)
                    MediaStore.MediaColumns.DATE_MODIFIED -> dateModified = cursor.getLong(index)
                    MediaStore.MediaColumns.BUCKET_DISPLAY_NAME -> bucketName = cursor.getString(index)
                    MediaStore.MediaColumns.BUCKET_ID -> bucketId = cursor.getString(index)
                    MediaStore.MediaColumns.RELATIVE_PATH -> relativePath = cursor.getString(index)
                    MediaStore.MediaColumns.WIDTH -> width = cursor.getInt(index)
                    MediaStore.MediaColumns.HEIGHT -> height = cursor.getInt(index)
                    MediaStore.MediaColumns.ORIENTATION -> orientation = cursor.getInt(index)
                    MediaStore.MediaColumns._ID -> mediaId = cursor.getLong(index)
                }
            } catch (_: Exception) {}
        }

        // The resolution is built only after the loop, from whatever width and height were read.
        val resolution = Resolution(width, height)
        return MediaStoreModel(
            path, name, resolution, orientation, size,
            dateTaken, dateAdded, dateModified,
            bucketName, bucketId, mediaId, relativePath
        )
    }
}
