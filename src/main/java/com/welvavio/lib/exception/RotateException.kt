/*
 * Declares the sealed set of rotation failures (out of memory, unable to save and unknown), each
 * an ImageResizeException with an optional message and wrapped exception. Their toString overrides
 * differ from the same-named ResizeException subtypes only in the RotateException prefix, which
 * keeps log lines telling the two apart.
 */
package com.welvavio.lib.exception

@Suppress("unused")
internal sealed class RotateException(message: String?, wrapped: java.lang.Exception?) : ImageResizeException(message, wrapped) {

    class OutOfMemory(message: String? = null, wrapped: java.lang.Exception? = null) : RotateException(message, wrapped) {

        override fun toString(): String {
            return "RotateException.OutOfMemory: $message | ex: $wrappedException"
        }
    }

    class UnableToSave(message: String? = null, wrapped: java.lang.Exception? = null) : RotateException(message, wrapped) {

        override fun toString(): String {
            return "RotateException.UnableToSave: $message | ex: $wrappedException"
        }
    }

    class Unknown(message: String? = null, wrapped: java.lang.Exception? = null) : RotateException(message, wrapped) {

        override fun toString(): String {
            return "RotateException.Unknown: $message | ex: $wrappedException"
        }
    }


}
