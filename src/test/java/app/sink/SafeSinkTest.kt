/*
 * Checks that SafeSink passes writes through until the delegate first fails, reports that
 * IOException once to its callback, and afterwards drops writes without failing. A FailingSink
 * counts writes and fails from a chosen write onwards.
 */
package app.sink

import okio.Buffer
import okio.Sink
import okio.Timeout
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.IOException

class SafeSinkTest {
    private class FailingSink(private val failFrom: Int) : Sink {
        val written = Buffer()
        var writes = 0
        var closed = false
        override fun write(source: Buffer, byteCount: Long) {
            // The count goes up before the check, so failFrom = 2 lets one write through and fails
            // on the second.
            if (++writes >= failFrom) throw IOException("disk full")
            written.write(source, byteCount)
        }
        override fun flush() {}
        override fun timeout() = Timeout.NONE
        override fun close() { closed = true }
    }

    @Test
    fun firstFailureIsReportedOnceAndLaterBytesAreSkipped() {
        val delegate = FailingSink(failFrom = 2)
        val errors = mutableListOf<IOException>()
        val sink = SafeSink(delegate) { errors.add(it) }

        sink.write(Buffer().writeUtf8("abc"), 3)
        sink.write(Buffer().writeUtf8("def"), 3)
        val last = Buffer().writeUtf8("ghi")
        sink.write(last, 3)
        sink.close()

        assertEquals("abc", delegate.written.readUtf8())
        assertEquals(listOf("disk full"), errors.map { it.message })
        // after the failure nothing reaches the delegate, but the source is still consumed
        assertEquals(2, delegate.writes)
        assertEquals(0L, last.size)
        // Closing the SafeSink does not close the delegate after the failure.
        assertEquals(false, delegate.closed)
    }
}
