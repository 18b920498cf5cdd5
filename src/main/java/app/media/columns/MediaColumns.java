/*
 * Builds the column-name array for a media query: twelve fixed columns, plus relative_path added
 * last when supported, giving thirteen. INSTANCE is the only instance because the constructor is
 * private.
 */
package app.media.columns;

import kotlin.collections.CollectionsKt;

import app.storage2.ExternalStorageState;

import java.util.List;

public final class MediaColumns {
    public static final MediaColumns INSTANCE = new MediaColumns();

    private MediaColumns() {
    }

    public final String[] getProjection() {
        List list = CollectionsKt.mutableListOf(new String[]{"_data", "_display_name", "_size", "_id", "width", "height", "orientation", "datetaken", "date_added", "date_modified", "bucket_id", "bucket_display_name"});
        // relative_path is only queried where the platform supports it
        if (ExternalStorageState.INSTANCE.supportsRelativePath()) {
            list.add("relative_path");
        }
        // Passing a zero-length array lets toArray allocate a String array of exactly the list's
        // size.
        return (String[])list.toArray(new String[0]);
    }
}
