/*
 * Copies all input to the output, closes the input, then flushes and closes the output.
 */
package app.storage2

import java.io.InputStream
import java.io.OutputStream

internal fun InputStream.copyAndClose(outputStream: OutputStream) {
    outputStream.use { output ->
        this.use { input -> input.copyTo(output) }
        output.flush()
    }
}
