package app.garravel

import androidx.lifecycle.ViewModel
import disposables.CloseableDisposable
import disposables.addCloseable
import disposables.autoDispose
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Creates a disposable container bound to the [ViewModel]s
 * life time. It's closed when the [ViewModel] is cleared.
 */
fun ViewModel.disposableHolder(): CompositeDisposable = CompositeDisposable().apply {
    // The container is disposed when the ViewModel closes its closeables on clear.
    addCloseable(
        CloseableDisposable(this)
    )
}

/**
 * Each call registers a new container on the ViewModel; all are disposed when it is cleared.
 */
fun <T : Any> Observable<T>.bindTo(viewModel: ViewModel): Observable<T> =
    autoDispose(this, viewModel.disposableHolder())
