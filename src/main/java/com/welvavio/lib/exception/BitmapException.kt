/*
 * Defines a closed family of bitmap failures, each passing an optional message and cause to
 * ImageResizeException, which keeps the cause as wrappedException. Every case overrides toString
 * to print its name, the message and the wrapped exception, so UnableToSave() with no arguments
 * prints "BitmapException.UnableToSave: null | ex: null".
 */
package com.welvavio.lib.exception

import com.bykv.vk.openvk.component.video.hGQ.XX.FC.NfFS

sealed class BitmapException(message: String?, cause: Exception?) : ImageResizeException(message, cause) {
    /**
     * Tags the stage a failure came from; the default is Save for UnableToSave, Rotate for Rotate
     * and Loader for the other three cases.
     */
    enum class Service { Loader, Save, Rotate; }

    class FileNodFound(message: String? = null, cause: Exception? = null, private val service: Service = Service.Loader)
        : BitmapException(message, cause) {
        /**
         * The prefix is read from a field of NfFS on each call, so this text follows whatever that
         * field holds at that moment.
         */
        override fun toString(): String = NfFS.OhCrWqEHIeMpHR + message + " | ex: $wrappedException"
    }

    class UnableToSave(message: String? = null, cause: Exception? = null, private val service: Service = Service.Save)
        : BitmapException(message, cause) {
        override fun toString(): String = "BitmapException.UnableToSave: $message | ex: $wrappedException"
    }

    class Rotate(message: String? = null, cause: Exception? = null, private val service: Service = Service.Rotate)
        : BitmapException(message, cause) {
        override fun toString(): String = "BitmapException.Rotate: $message | ex: $wrappedException"
    }

    class LostPermissions(message: String? = null, cause: Exception? = null, private val service: Service = Service.Loader)
        : BitmapException(message, cause) {
        override fun toString(): String = "BitmapException.LostPermissions: $message | ex: $wrappedException"
    }

    class UnknownLoader(message: String? = null, cause: Exception? = null, private val service: Service = Service.Loader)
        : BitmapException(message, cause) {
        override fun toString(): String = "BitmapException.UnknownLoader: $message | ex: $wrappedException"
    }
}
