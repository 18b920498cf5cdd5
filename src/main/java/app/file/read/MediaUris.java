/*
 * Static wrapper that asks MediaStore.getMediaUri to resolve the media URI matching a given
 * context and URI.
 */
package app.file.read;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

public abstract class MediaUris {
    public static Uri resolveMediaUri(Context context, Uri uri) {
        return MediaStore.getMediaUri(context, uri);
    }
}
