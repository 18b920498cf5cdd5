/*
 * Defines the closed family of failures for replacing an image file, each a subtype of
 * ImageResizeException carrying an optional message and wrapped exception. Because the class is
 * sealed, all six subtypes are declared here, and a when over a ReplaceException can cover every
 * case without an else branch. Each subtype overrides toString to print its qualified name, then
 * the message and wrappedException.
 */
package com.welvavio.lib.exception

/**
 * The class is internal, so code outside this module can neither throw nor catch these types by
 * name.
 */
@Suppress("unused")
internal sealed class ReplaceException(message: String?, wrapped: java.lang.Exception?)
    : ImageResizeException(message, wrapped) {

    /**
     * The message and wrapped parameters both default to null, so any subtype can be created with
     * no arguments at all.
     */
    class UnableToReplace(message: String? = null, wrapped: java.lang.Exception? = null) : ReplaceException(message, wrapped) {

        override fun toString(): String {
            return "ReplaceException.UnableToReplace: $message | ex: $wrappedException"
        }
    }
    class UnableToSaveByStreams(message: String? = null, wrapped: java.lang.Exception? = null) : ReplaceException(message, wrapped) {

        override fun toString(): String {
            return "ReplaceException.UnableToSaveByStreams: $message | ex: $wrappedException"
        }
    }


    class LostPermissions(message: String? = null, wrapped: java.lang.Exception? = null) : ReplaceException(message, wrapped) {

        override fun toString(): String {
            return "ReplaceException.LostPermissions: $message | ex: $wrappedException"
        }
    }


    class CanNotReplaceTheSameFile(message: String? = null, wrapped: java.lang.Exception? = null) : ReplaceException(message, wrapped) {

        override fun toString(): String {
            return "ReplaceException.CanNotReplaceTheSameFile: $message | ex: $wrappedException"
        }
    }

    class CanNotDeleteInputFile(message: String? = null, wrapped: java.lang.Exception? = null) : ReplaceException(message, wrapped) {

        override fun toString(): String {
            return "ReplaceException.CanNotDeleteInputFile: $message | ex: $wrappedException"
        }
    }


    /**
     * Unknown is the member to use when a failure fits none of the other five subtypes.
     */
    class Unknown(message: String? = null, wrapped: java.lang.Exception? = null) : ReplaceException(message, wrapped) {

        override fun toString(): String {
            return "ReplaceException.Unknown: $message | ex: $wrappedException"
        }
    }



}
