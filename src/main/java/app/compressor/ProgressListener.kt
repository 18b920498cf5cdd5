/*
 * Callback that receives each CompressProgress event of a compression job.
 */
package app.compressor

interface ProgressListener {
    fun onProgress(compressorJobProgress: CompressProgress)
}
