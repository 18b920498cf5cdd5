/*
 * Collects Rx subscriptions for a view model and disposes of them all when the model is cleared.
 */
package app.ui

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

abstract class DisposableViewModel : ViewModel() {
    private val disposables = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    /**
     * Subclasses call this on each subscription they start.
     */
    protected fun Disposable.addDisposable() {
        disposables.add(this)
    }

    @JvmName("addSubscription")
    protected fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }
}
