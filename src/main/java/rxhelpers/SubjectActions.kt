package rxhelpers

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.subjects.Subject

/**
 * Subject pushes as Completables, so they run in order with other Rx steps.
 */
object SubjectActions {
    fun <T : Any> emit(subject: Subject<T>, value: T): Completable = Completable.fromAction { subject.onNext(value) }
}
