package app.settings

/**
 * The answer to a change of the output folder: set (with its path), not available, or failed.
 */
interface ResultCallback {
    fun onSuccess(path: String)

    fun onUnavailable()

    fun onError()
}
