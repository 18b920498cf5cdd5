/*
 * Asks for one input image to be renamed with the given format.
 */
package app.rename.model

import app.media.ImageSource2

data class RenameRequest(val inputSource: ImageSource2, val renameFormat: RenameFormat)
