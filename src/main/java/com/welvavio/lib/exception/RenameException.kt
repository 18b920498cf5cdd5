/*
 * Sorts rename failures into creating the new name, performing the rename, and anything else. Each
 * case forwards message and cause to ImageResizeException and prints them as name, message and
 * wrapped exception.
 */
package com.welvavio.lib.exception

sealed class RenameException(message: String?, cause: Exception?) : ImageResizeException(message, cause) {
    class UnableToCreateName(message: String? = null, cause: Exception? = null): RenameException(message, cause) {
        override fun toString(): String = "RenameException.UnableToCreateName: $message | ex: $wrappedException"
    }

    class UnableToRename(message: String? = null, cause: Exception? = null): RenameException(message, cause){
        override fun toString(): String = "RenameException.UnableToRename: $message | ex: $wrappedException"
    }

    class Unknown(message: String? = null, cause: Exception? = null): RenameException(message, cause){
        override fun toString(): String = "RenameException.Unknown: $message | ex: $wrappedException"
    }
}
