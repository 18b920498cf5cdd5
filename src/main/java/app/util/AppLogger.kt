/*
 * The app's log lines and logged errors, under a tag naming the screen they come from.
 */
package app.util

import timber.log.Timber

object AppLogger {
    enum class Tag {
        FILE_LIST,
    }

    fun log(message: String, tag: Tag) {
        Timber.tag(tag.name).d(message)
    }

    fun logError(error: Throwable, message: String? = null, tag: Tag) {
        Timber.tag(tag.name).e(error, message)
    }
}
