/*
 * The image sources waiting for the next compression job: a set held in memory whose changes are
 * observed.
 */
package app.rx.queue

import app.media.ImageSource2
import app.rx.state.RxValueState
import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

class PendingQueue : RxValueState<Set<ImageSource2>> {
    private val relay = BehaviorRelay.createDefault(emptySet<ImageSource2>())

    override fun get(): Set<ImageSource2> = relay.value!!

    override fun set(value: Set<ImageSource2>) = relay.accept(value)

    override val value: Observable<Set<ImageSource2>> get() = relay

    /** Adds the items to the queued ones. */
    fun enqueue(items: Set<ImageSource2>): Completable = Completable.fromAction { set(get() + items) }
}
