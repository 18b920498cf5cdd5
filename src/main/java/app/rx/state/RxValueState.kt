/*
 * Joins synchronous get and set with Rx forms: setCompletable and toSingle defer the synchronous
 * call until subscription, while implementers supply the value Observable.
 */
package app.rx.state

import app.combine.HybridValue
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

interface RxValueState<T : Any> : ShareTextRepo<T>, HybridValue<T> {
    override fun get(): T

    override fun set(value: T)

    fun setCompletable(value: T): Completable {
        return Completable.fromCallable { set(value) }
    }

    override val value: Observable<T>

    override fun toSingle(): Single<T> {
        return Single.fromCallable { get() }
    }
}
