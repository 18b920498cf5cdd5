/*
 * Asks for the original image source to be replaced by the new source.
 */
package app.replace

import app.media.ImageSource2

data class ReplaceRequest(val originalSource: ImageSource2, val source: ImageSource2)
