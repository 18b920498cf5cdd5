/*
 * Separates document lookups that fail while fetching the file, its parent or its file name. Each
 * case forwards message and cause to ImageResizeException, so the cause is kept as
 * wrappedException, and its toString names the case before the message and cause.
 */
package com.welvavio.lib.exception

sealed class DocumentFileException(message: String?, cause: Exception?) : ImageResizeException(message, cause) {
    class UnableToGetFile(message: String? = null, cause: Exception? = null) : DocumentFileException(message, cause){
        override fun toString(): String = "DocumentFileException.UnableToGetFile: $message | ex: $wrappedException"
    }

    class UnableToGetParent(message: String? = null, cause: Exception? = null) : DocumentFileException(message, cause){
        override fun toString(): String = "DocumentFileException.UnableToGetParent: $message | ex: $wrappedException"
    }

    class UnableToGetFileName(message: String? = null, cause: Exception? = null) : DocumentFileException(message, cause){
        override fun toString(): String = "DocumentFileException.UnableToGetFileName: $message | ex: $wrappedException"
    }
}
