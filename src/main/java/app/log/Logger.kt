/*
 * The app's static log: debug lines and caught errors, each under a tag naming the part of the
 * app they come from.
 */
package app.log

import timber.log.Timber

object Logger {
    enum class LogTag {
        COMPRESS,
        URI,
        RESULT,
        COMPARE,
        PICK
    }

    fun logDebug(message: String, tag: LogTag) {
        Timber.tag(tag.name).d(message)
    }

    fun logError(error: Throwable?, message: String? = null, tag: LogTag) {
        Timber.tag(tag.name).e(error, message)
    }

    fun logFiles(files: List<Any>, label: String) {
        Timber.tag(LogTag.COMPRESS.name).d("%s: %s", label, files)
    }
}
