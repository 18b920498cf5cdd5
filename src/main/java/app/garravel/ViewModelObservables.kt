package app.garravel

import androidx.lifecycle.ViewModel
import disposables.CloseableDisposable
import disposables.addCloseable
import disposables.autoDispose
import io.reactivex.rxjava3.core.Observable as k7_o_2
import io.reactivex.rxjava3.disposables.CompositeDisposable as l7_b_2

/**
 * Creates a disposable container bound to the [ViewModel]s
 * life time. It's closed when the [ViewModel] is cleared.
 */
fun ViewModel.disposableHolder(): l7_b_2 = l7_b_2().apply {
    // The container is disposed when the ViewModel closes its closeables on clear.
    addCloseable(
        CloseableDisposable(this)
    )
}

/**
 * Each call registers a new container on the ViewModel; all are disposed when it is cleared.
 */
fun <T : Any> k7_o_2<T>.bindTo(viewModel: ViewModel): k7_o_2<T> =
    autoDispose(this, viewModel.disposableHolder())
