/*
 * Gives one Boolean per subscription through observeTempResults.
 */
package app.tempresults.service

import io.reactivex.rxjava3.core.Single

interface ImageRepository {
    fun observeTempResults(): Single<Boolean>
}
