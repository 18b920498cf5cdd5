/*
 * Holds one folder Uri as an immutable value whose equality is decided by that Uri.
 */
package app.media

import android.net.Uri

data class DefaultFolderRestore(val invalidFolderUri: Uri) {
}
