/*
 * Keeps the map in a BehaviorSubject seeded with an empty map, so each new subscriber gets the
 * current map first.
 */
package app.rx.memory

import app.rx.state.MutableRxMapState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

/** A map state held in memory only. */
class MemoryRxMapState<K, V : Any> : MutableRxMapState<K, V> {
    private val subject = BehaviorSubject.createDefault(emptyMap<K, V>())

    override val value: Observable<Map<K, V>> = subject

    /**
     * The non-null assertion holds because the subject starts with a value.
     */
    override fun get(): Map<K, V> = subject.value!!

    override fun set(value: Map<K, V>) = subject.onNext(value)

    override fun clear() = set(emptyMap())
}
