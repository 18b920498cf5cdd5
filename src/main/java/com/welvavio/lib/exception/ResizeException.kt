/*
 * Groups the failures of an image resize step under ImageResizeException. Three subtypes carry
 * only a message and a wrapped exception. The two file-size subtypes also record the produced
 * size, the last Resolution tried and a quality value, and they share FileSizeInfo so a handler
 * can read size and resolution without checking which bound was missed. Every toString here prints
 * only the qualified name, message and wrapped exception, so the size data must be read from the
 * properties.
 */
package com.welvavio.lib.exception

import app.media.Resolution

@Suppress("unused")
internal sealed class ResizeException(message: String?, wrapped: java.lang.Exception?) : ImageResizeException(message, wrapped) {

    class OutOfMemory(message: String? = null, wrapped: java.lang.Exception? = null) : ResizeException(message, wrapped) {

        override fun toString(): String {
            return "ResizeException.OutOfMemory: $message | ex: $wrappedException"
        }
    }
    class UnableToSave(message: String? = null, wrapped: java.lang.Exception? = null) : ResizeException(message, wrapped) {

        override fun toString(): String {
            return "ResizeException.UnableToSave: $message | ex: $wrappedException"
        }
    }
    class Unknown(message: String? = null, wrapped: java.lang.Exception? = null) : ResizeException(message, wrapped) {

        override fun toString(): String {
            return "ResizeException.Unknown: $message | ex: $wrappedException"
        }
    }

    /**
     * Implemented by TooLargeFileSize and TooSmallFileSize, so a single is FileSizeInfo check
     * handles both.
     */
    interface FileSizeInfo {
        val lastResolution: Resolution
        val fileSize: Long
    }

    /**
     * Here quality is a public val that callers can read, while TooSmallFileSize keeps its quality
     * private.
     */
    class TooLargeFileSize(
        override val fileSize: Long,
        override val lastResolution: Resolution,
        val quality: Int,
        message: String? = null,
        wrapped: java.lang.Exception? = null
    ) : ResizeException(message, wrapped), FileSizeInfo {

        override fun toString(): String {
            return "ResizeException.TooLargeFileSize: $message | ex: $wrappedException"
        }
    }

    class TooSmallFileSize(
        override val fileSize: Long,
        override val lastResolution: Resolution,
        private val quality: Int,
        message: String? = null,
        wrapped: java.lang.Exception? = null
    ) : ResizeException(message, wrapped), FileSizeInfo {

        override fun toString(): String {
            return "ResizeException.TooSmallFileSize: $message | ex: $wrappedException"
        }
    }

}
