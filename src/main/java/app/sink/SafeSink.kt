/*
 * Wraps an okio Sink so that IOException never escapes write, flush or close. Each of them catches
 * the exception, sets the shared failed flag and passes the exception to onException. Once failed
 * is true, flush and close do nothing.
 */
package app.sink

import okio.Buffer
import okio.ForwardingSink
import okio.Sink
import java.io.IOException

// Reports the first I/O failure and then silently discards all further writes.
class SafeSink(
    delegate: Sink,
    private val onException: (IOException) -> Unit
) : ForwardingSink(delegate) {

    private var failed = false

    override fun write(source: Buffer, byteCount: Long) =
        if (!failed) {
            try {
                super.write(source, byteCount)
            } catch (e: IOException) {
                failed = true
                onException(e)
            }
        } else {
            // Consumes byteCount bytes from source, so the caller's buffer drains just as it would
            // after a real write.
            source.skip(byteCount)
        }

    override fun flush() {
        if (!failed) {
            try {
                super.flush()
            } catch (e: IOException) {
                failed = true
                onException(e)
            }
        }
    }

    override fun close() {
        if (!failed) {
            try {
                super.close()
            } catch (e: IOException) {
                failed = true
                onException(e)
            }
        }
    }
}
