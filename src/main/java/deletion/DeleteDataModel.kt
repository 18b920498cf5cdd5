/*
 * Pairs a source chosen for deletion with its optional document wrapper and failure.
 */
package deletion

import app.media.DocumentFileWrapper
import app.media.ImageSource2

data class DeleteDataModel(
    val source: ImageSource2,
    val docFileWrapper: DocumentFileWrapper? = null,
    val exception: Exception? = null
)
