/*
 * Carries an input image source and an optional custom name and name format, both of which default
 * to null.
 */
package app.compression

import app.media.ImageSource2 as ImageSource
import app.rename.model.NameFormat

data class ResizeRequest(
    val inputSource: ImageSource,
    val customName: String? = null,
    val customNameFormat: NameFormat? = null
)
