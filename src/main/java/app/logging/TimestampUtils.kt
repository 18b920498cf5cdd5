/*
 * Returns the media store modified time in milliseconds. A 13-digit value is kept, any other is
 * multiplied by 1000, and a missing model or time gives null.
 */
package app.logging

import app.media.ImageSource2

fun ImageSource2.getTimestampMillis(): Long? {
    val dateCreatedSec = this.mediaStoreModel?.dateModified ?: return null
    return if (dateCreatedSec.toString().length == 13) dateCreatedSec
    else dateCreatedSec * 1_000
}
