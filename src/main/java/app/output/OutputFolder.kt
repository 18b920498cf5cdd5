/*
 * Holds an output folder's document handle, default flag, saved URI and restore data.
 */
package app.output

import android.net.Uri
import app.media.DefaultFolderRestore

data class OutputFolder(
  val docFile: androidx.documentfile.provider.DocumentFile,
  /**
   *  デフォルトフォルダを利用しているかどうか
   */
  val isDefault: Boolean = false,
  val uri: Uri? = null,
  val defaultFolderRestore: DefaultFolderRestore? = null,
) {
  /** The folder is there and can be written. */
  val isAccessible: Boolean get() = docFile.exists() && docFile.canWrite()
}
