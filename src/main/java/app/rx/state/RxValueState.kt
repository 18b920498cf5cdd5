package app.rx.state

import app.combine.HybridValue
import io.reactivex.rxjava3.core.Completable as b_2
import io.reactivex.rxjava3.core.Observable as o_2
import io.reactivex.rxjava3.core.Single as u_2

interface RxValueState<T : Any> : ShareTextRepo<T>, HybridValue<T> {
    override fun get(): T

    override fun set(value: T)

    fun setCompletable(value: T): b_2 {
        return b_2.fromCallable { set(value) }
    }

    override val value: o_2<T>

    /**
     * Gives the value current at the time of the read. It does not follow later changes.
     */
    override fun toSingle(): u_2<T> {
        return u_2.fromCallable { get() }
    }
}
