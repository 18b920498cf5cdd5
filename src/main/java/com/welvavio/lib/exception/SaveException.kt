/*
 * Lists the failures of saving an image as a sealed ImageResizeException family. Three subtypes
 * hold only the optional message and wrapped exception. CanNotCreateNewFile also records the
 * target folder Uri, file name and extension that failed, and its toString appends all three, so a
 * logged instance shows the exact location that was tried.
 */
package com.welvavio.lib.exception

import android.net.Uri

@Suppress("unused")
internal sealed class SaveException(message: String?, wrapped: java.lang.Exception?) : ImageResizeException(message, wrapped) {


    class UnableToSave(message: String? = null, wrapped: java.lang.Exception? = null) : SaveException(message, wrapped) {

        override fun toString(): String {
            return "SaveException.UnableToSave: $message | ex: $wrappedException"
        }
    }

    /**
     * Only invalidFolderUri is public, so callers can act on the folder, while the name and
     * extension show up only through toString.
     */
    class CanNotCreateNewFile(
        val invalidFolderUri: Uri,
        private val invalidFileName: String,
        private val invalidExtension: String,
        message: String? = null,
        wrapped: java.lang.Exception? = null
    ) : SaveException(message, wrapped) {

        override fun toString(): String {
            return "SaveException.CanNotCreateNewFile: $message " +
                    "| invalidFolderUri: $invalidFolderUri " +
                    "| invalidFileName: $invalidFileName " +
                    "| invalidExtension: $invalidExtension " +
                    "| ex: $wrappedException"
        }
    }

    class CanNotDeleteInputFile(message: String? = null, wrapped: java.lang.Exception? = null) : SaveException(message, wrapped) {

        override fun toString(): String {
            return "SaveException.CanNotDeleteInputFile: $message | ex: $wrappedException"
        }
    }


    class Unknown(message: String? = null, wrapped: java.lang.Exception? = null) : SaveException(message, wrapped) {

        override fun toString(): String {
            return "SaveException.Unknown: $message | ex: $wrappedException"
        }
    }

}
