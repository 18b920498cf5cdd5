/*
 * Holds an output folder's document handle, default flag, saved URI and restore data.
 */
package app.output

import android.net.Uri

data class OutputFolder(
  val docFile: R.a_2,
  /**
   *  デフォルトフォルダを利用しているかどうか
   */
  val isDefault: Boolean = false,
  val savedUri: Uri? = null,
  val defaultFolderRestore: DefaultFolderRestore? = null,
)
