/*
 * Turns a file-scheme Uri into a File, rejecting other schemes and null paths.
 */
package uri.file

import android.net.Uri
import java.io.File

val Uri.file: File
    get() {
        require(scheme == "file") { "Uri lacks 'file' scheme: $this" }
        val filePath = requireNotNull(path) { "Uri path is null: $this" }
        return File(filePath)
    }
