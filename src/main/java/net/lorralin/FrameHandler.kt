/*
 * Defines per-stream callbacks, each keyed by stream id, for data, stream resets, response headers
 * and incoming requests. NO_OP is a ready-made handler that accepts everything and ignores it.
 */
package net.lorralin

import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Header
import okio.BufferedSource

interface FrameHandler {
    /**
     * The payload is not handed over as an array: byteCount bytes are waiting in source for the
     * handler to consume.
     */
    fun onData(streamId: Int, source: BufferedSource, byteCount: Int, inFinished: Boolean): Boolean
    fun onRstStream(streamId: Int, errorCode: ErrorCode)
    fun onHeaders(streamId: Int, responseHeaders: List<Header>, inFinished: Boolean): Boolean
    fun onRequest(streamId: Int, requestHeaders: List<Header>): Boolean

    companion object {
        /** Skips all data and returns true from every callback. */
        @JvmField
        val NO_OP: FrameHandler = object : FrameHandler {
            override fun onData(
                streamId: Int, source: BufferedSource, byteCount: Int,
                inFinished: Boolean
            ): Boolean {
                // Skipping consumes exactly byteCount bytes, so no part of this payload is left
                // unread in source.
                source.skip(byteCount.toLong())
                return true
            }

            override fun onRstStream(streamId: Int, errorCode: ErrorCode) {}
            override fun onHeaders(
                streamId: Int,
                responseHeaders: List<Header>,
                inFinished: Boolean
            ): Boolean = true

            override fun onRequest(streamId: Int, requestHeaders: List<Header>): Boolean = true
        }
    }
}
