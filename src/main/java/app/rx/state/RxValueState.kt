package app.rx.state

import app.combine.HybridValue
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

interface RxValueState : ShareTextRepo, HybridValue {
    override fun get(): Any

    override fun set(value: Any)

    fun setCompletable(value: Any): Completable {
        return Completable.fromCallable { set(value) }
    }

    override val value: Observable<out Any>

    /**
     * Gives the value current at the time of the read. It does not follow later changes.
     */
    override fun toSingle(): Single<out Any> {
        return Single.fromCallable { get() }
    }
}
