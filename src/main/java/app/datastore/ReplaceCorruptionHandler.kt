package app.datastore

import androidx.datastore.core.CorruptionHandler as a_2
import androidx.datastore.core.CorruptionException

// Replaces corrupted data with the value produced from the exception.
class ReplaceCorruptionHandler<T>(
    private val produceNewData: (CorruptionException) -> T
) : a_2<T> {

    /**
     * Every corruption is answered with whatever produceNewData returns for that exception.
     */
    override suspend fun handleCorruption(e: CorruptionException): T {
        return produceNewData(e)
    }
}
