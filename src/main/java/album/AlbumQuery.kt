/*
 * Pairs a context with a media data type to query albums. It fetches the context's content
 * resolver once at construction and reports the access level that the data type gives for that
 * context.
 */
package album

import android.content.ContentResolver
import android.content.Context
import android.os.Build
import app.media.permission.AccessLevel as AlbumSource
import app.media.permission.DataType

class AlbumQuery constructor(private val context: Context, private val dataType: DataType) {
    private val contentResolver: ContentResolver
    /**
     * Not cached: each read calls getAccessLevel again, so the value reflects access at the moment
     * it is read.
     */
    val albumSource: AlbumSource
        get() = dataType.getAccessLevel(context)

    init {
        contentResolver = context.getContentResolver()
    }

    companion object {
        /**
         * Empty below API 29. From API 29 on, it lists the media-store columns for bucket id,
         * bucket name, relative path and pending flag.
         */
        private val projection: List<String> = if (Build.VERSION.SDK_INT < 29) emptyList() else listOf(
            "bucket_id",
            "bucket_display_name",
            "relative_path",
            "is_pending"
        )

        fun create(context: Context): AlbumQuery {
            return AlbumQuery(context, DataType.Images)
        }
    }

}
