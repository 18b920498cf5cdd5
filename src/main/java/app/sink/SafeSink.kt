package app.sink

import okio.Buffer as c_2
import okio.ForwardingSink as h_2
import okio.Sink as z_2
import java.io.IOException

// Reports the first I/O failure and then silently discards all further writes.
class SafeSink(
    delegate: z_2,
    private val onException: (IOException) -> Unit
) : h_2(delegate) {

    private var failed = false

    /**
     * Writes pass through until the first IOException; after that no write reaches the delegate
     * again.
     */
    override fun write(source: c_2, byteCount: Long) =
        if (!failed) {
            try {
                super.write(source, byteCount)
            } catch (e: IOException) {
                failed = true
                onException(e)
            }
        } else {
            // Once failed, the bytes are still skipped from source and dropped rather than passed
            // on.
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

    /**
     * After a failure, close is not forwarded to the delegate.
     */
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
