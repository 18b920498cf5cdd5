package app.datastore

import androidx.datastore.core.CorruptionHandler
import androidx.datastore.core.CorruptionException

// Replaces corrupted data with the value produced from the exception.
class ReplaceCorruptionHandler<T>(
    private val produceNewData: (CorruptionException) -> T
) : CorruptionHandler<T> {

    /**
     * Every corruption is answered with whatever produceNewData returns for that exception.
     */
    override suspend fun handleCorruption(e: CorruptionException): T {
        return produceNewData(e)
    }
}
