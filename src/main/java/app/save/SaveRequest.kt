/*
 * One image to save into the output folder.
 */
package app.save

import app.media.ImageSource2

data class SaveRequest(val input: ImageSource2)
