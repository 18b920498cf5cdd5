/*
 * Sends start and cancel commands to the compression service as intents. enqueue starts it as a
 * foreground service with the request under one extra key. cancel sends a separate boolean flag
 * key through a plain startService call.
 */
package app.compressor

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import app.compress.CompressorRequest
import com.quarerex.compressor.CompressorService

/**
 * Starts and cancels compression work through [CompressorService].
 */
class CompressorScheduler(
    private val context: Context
) : CompressorSchedulerPort {

    override fun enqueue(request: CompressorRequest) {
        val intent = Intent(context, CompressorService::class.java).apply {
            putExtra("RequestKey", request)
        }
        ContextCompat.startForegroundService(context, intent)
    }

    override fun cancel() {
        val intent = Intent(context, CompressorService::class.java).apply {
            putExtra("CancelKey", true)
        }
        context.startService(intent)
    }
}
