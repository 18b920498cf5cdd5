package app.garravel

import androidx.lifecycle.ViewModel
import disposables.CloseableDisposable
import disposables.autoDispose

/**
 * Creates a disposable container bound to the [ViewModel]s
 * life time. It's closed when the [ViewModel] is cleared.
 */
fun ViewModel.disposableHolder(): l7.b_2 = l7.b_2().apply {
    // The container is disposed when the ViewModel closes its closeables on clear.
    addCloseable(
        CloseableDisposable(this)
    )
}

/**
 * Each call registers a new container on the ViewModel; all are disposed when it is cleared.
 */
fun <T : Any> k7.o_2<T>.bindTo(viewModel: ViewModel): k7.o_2<T> =
    autoDispose(this, viewModel.disposableHolder())
