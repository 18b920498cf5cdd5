/*
 * Document uris of the external storage provider, built from file paths.
 */
package app.storage2

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract

internal object UriBuilder {
    private const val AUTHORITY = "com.android.externalstorage.documents"

    /** The document of the path, for a picker to start at; the primary root when there is no path. */
    fun fromPath(path: String?): Uri = DocumentsContract.buildDocumentUri(AUTHORITY, DocumentIds.toDocumentId(path ?: ""))

    fun toDocumentUri(path: String): Uri? = DocumentsContract.buildDocumentUri(AUTHORITY, DocumentIds.toDocumentId(path))

    fun toTreeUri(path: String): Uri? = DocumentsContract.buildTreeDocumentUri(AUTHORITY, DocumentIds.toDocumentId(path))

    /** The tree of the folder that holds the uri's file, when its path is known. */
    fun toStorageUri(uri: Uri, context: Context): Uri? =
        MediaUtils.getDataPath(uri, context, false)?.let { DisplayNames.getParentPath(it) }?.let { toTreeUri(it) }
}
