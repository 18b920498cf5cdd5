/*
 * Contract for queuing a compression request and for cancelling.
 */
package app.compressor

import app.compress.CompressorRequest

interface CompressorSchedulerPort {
    fun enqueue(request: CompressorRequest)

    fun cancel()
}
