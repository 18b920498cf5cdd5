package app.observe

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer

/**
 * Base class for Observables which emit a single value.
 */
abstract class ValueObservable<T : Any> : Observable<T>() {

    /**
     * Called after dispatchTo, so the observer is set up before it receives the value.
     */
    protected abstract fun createValue(): T

    protected abstract fun dispatchTo(observer: Observer<in T>)

    /**
     * Each subscription calls createValue again rather than reusing an earlier result.
     */
    override fun subscribeActual(observer: Observer<in T>) {
        dispatchTo(observer)
        observer.onNext(createValue())
    }
}
