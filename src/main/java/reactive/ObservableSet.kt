package reactive

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * A set kept in memory whose content is observable: value emits the current set to each new
 * subscriber and every changed set after it.
 */
class ObservableSet<T : Any> {
    private val subject = BehaviorSubject.createDefault(emptySet<T>())

    val value: Observable<Set<T>> get() = subject

    @Synchronized
    fun get(): Set<T> = subject.value!!

    @Synchronized
    fun add(item: T) {
        subject.onNext(get() + item)
    }

    @Synchronized
    fun replaceAll(items: Set<T>) {
        subject.onNext(items.toSet())
    }
}
