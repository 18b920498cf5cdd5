/*
 * Carries one input's processing result: output, exception, restore data and deletion outcome.
 */
package app.output

import app.media.DefaultFolderRestore
import app.media.ImageSource2

data class Response(
  val input: ImageSource2,
  val output: ImageSource2? = null,
  val exception: Exception? = null,
  val defaultFolderRestore: DefaultFolderRestore? = null,
  /**
   * ImageSourceを削除に成功したかどうかを返す。
   * - `true`: 削除に成功した
   * - `false`: 削除に失敗した
   * - `null`: 削除処理を実行していない
   */
  val isDeleteSuccess: Boolean? = null,
) {
  fun hasException(): Boolean = exception != null
  /**
   * A null delete flag falls back to whether an output exists.
   */
  fun isDeleteSuccessful(): Boolean = isDeleteSuccess ?: (output != null)

  // The names the callers read: the input as source / imageSource, a failure as its exception.
  val source: ImageSource2 get() = input
  val imageSource: ImageSource2 get() = input
  val isSuccess: Boolean get() = isDeleteSuccessful()
  val isFailed: Boolean get() = hasException()
  val isSuccessful: Boolean get() = !hasException()
  val original: ImageSource2 get() = input
  val resized: ImageSource2? get() = output
  val error: Exception? get() = exception
}
