package app.garravel

import androidx.recyclerview.widget.ListAdapter
import io.reactivex.rxjava3.core.Completable

/**
 * Submits [list] and completes once the list has been committed.
 */
fun <T> ListAdapter<T, *>.submitListCompletable(list: List<T>): Completable =
    Completable.create { emitter ->
        submitList(list) {
            // Completion comes from the commit callback, not from the submit call returning.
            emitter.onComplete()
        }
    }
