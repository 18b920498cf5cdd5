/*
 * A single catch-all read failure that forwards message and cause to ImageResizeException and
 * prints both.
 */
package com.welvavio.lib.exception

sealed class ReadException(message: String?, cause: Exception?) : ImageResizeException(message, cause) {
    class Unknown(message: String? = null, cause: Exception? = null) : ReadException(message, cause) {
        override fun toString(): String = "ReadException.Unknown: $message | ex: $wrappedException"
    }
}
