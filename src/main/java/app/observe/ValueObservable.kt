package app.observe

import reactive.ValueListener
import reactive.ValueSource

/**
 * Base class for Observables which emit a single value.
 */
abstract class ValueObservable : ValueSource() {

    /**
     * Called after dispatchTo, so the observer is set up before it receives the value.
     */
    protected abstract fun createValue(): Any?

    protected abstract fun dispatchTo(observer: ValueListener)

    /**
     * Each subscription calls createValue again rather than reusing an earlier result.
     */
    override fun subscribeInternal(observer: ValueListener) {
        dispatchTo(observer)
        observer.onValue(createValue())
    }
}
