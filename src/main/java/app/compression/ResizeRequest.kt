package app.compression

import app.media.ImageSource2
import app.rename.model.NameFormat

/**
 * Only inputSource is required; both custom naming fields default to null.
 */
internal data class ResizeRequest(
    val inputSource: ImageSource2,
    val customName: String? = null,
    val customNameFormat: NameFormat? = null
)
