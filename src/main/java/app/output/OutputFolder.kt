/*
 * Holds an output folder's document handle, default flag, saved URI and restore data.
 */
package app.output

import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import app.media.DefaultFolderRestore

data class OutputFolder(
  val docFile: DocumentFile,
  /**
   *  デフォルトフォルダを利用しているかどうか
   */
  val isDefault: Boolean = false,
  val savedUri: Uri? = null,
  val defaultFolderRestore: DefaultFolderRestore? = null,
)
