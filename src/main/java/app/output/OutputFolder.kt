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
  val savedUri: Uri? = null,
  val defaultFolderRestore: DefaultFolderRestore? = null,
)
