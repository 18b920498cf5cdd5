/*
 * Two delete failures, each forwarding message and cause to ImageResizeException and printing
 * both, with an omitted value shown as the text null.
 */
package com.welvavio.lib.exception

sealed class DeleteException(message: String?, cause: Exception?) : ImageResizeException(message, cause) {
    class UnableToDelete(message: String? = null, cause: Exception? = null) : DeleteException(message, cause) {
        override fun toString(): String = "DeleteException.UnableToDelete: $message | ex: $wrappedException"
    }

    class Unknown(message: String? = null, cause: Exception? = null) : DeleteException(message, cause) {
        override fun toString(): String = "DeleteException.Unknown: $message | ex: $wrappedException"
    }
}
