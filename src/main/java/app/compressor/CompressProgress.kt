/*
 * A job reports step progress, a finished value, or cancellation.
 */
package app.compressor

/**
 * Events of a running compression job.
 */
sealed class CompressProgress {
    data class Progress(val total: Int, val index: Int) : CompressProgress() {
        /**
         * This is integer division, so 1 of 3 gives 33, and a total of 0 gives 0.
         */
        val percent: Int
            get() = if (total > 0) index * 100 / total else 0
    }

    data class Finished(val value: Long) : CompressProgress()

    object Cancelled : CompressProgress()
}
