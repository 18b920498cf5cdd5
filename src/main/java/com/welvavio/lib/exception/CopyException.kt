/*
 * Groups copy failures under one sealed type; each nested case hands its message and cause to
 * SaveException and prints them in toString.
 */
package com.welvavio.lib.exception

import U0.strings.StringResources

sealed class CopyException : ImageResizeException() {
    class UnableToSave(message: String? = null, cause: Exception? = null) : SaveException(message, cause) {
        override fun toString(): String = "CopyException.UnableToSave: $message | ex: $wrappedException"
    }

    class CanNotDeleteInputFile(message: String? = null, cause: Exception? = null): SaveException(message, cause) {
        /**
         * Unlike its siblings, the separator before the wrapped exception comes from
         * StringResources.exceptionSeparator rather than a literal.
         */
        override fun toString(): String = "CopyException.CanNotDeleteInputFile: $message${StringResources.exceptionSeparator}$wrappedException"
    }

    class Unknown(message: String? = null, cause: Exception? = null): SaveException(message, cause) {
        override fun toString(): String = "CopyException.Unknown: $message | ex: $wrappedException"
    }
}
