/*
 * The device's images, split into originals and compressed results: load reads them, refresh reads
 * them again, and each result goes out through subject.
 */
package app.compress

import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.core.Observable
import model.LoadedSourcesModel

interface GalleryRepository {
    val subject: BehaviorRelay<LoadedSourcesModel>

    fun load()

    fun refresh()

    /** The latest result, then each new one. */
    fun observeFiles(): Observable<LoadedSourcesModel> = subject
}
