/*
 * The app's log lines and caught exceptions, each under the category (part of the app) they come
 * from.
 */
package app.util

import timber.log.Timber

object ImageResizeLibrary {
    enum class Category {
        FILE,
        FILE_LIST,
        MAIN,
        INTENT,
        ZOOM,
        INSTALL_REF,
        COMPRESS
    }

    fun logMessage(message: String, category: Category) {
        Timber.tag(category.name).i(message)
    }

    fun logException(e: Throwable, message: String? = null, category: Category) {
        Timber.tag(category.name).e(e, message)
    }
}
