package app.combine

import io.reactivex.rxjava3.core.Observable as o_2
import io.reactivex.rxjava3.core.Single as u_2
import io.reactivex.rxjava3.functions.Function as h_2
import rxutil.shareLatest

/**
 * Value that can be consumed as an Observable or as a Single.
 */
interface HybridValue<T : Any> {

    companion object Factory {

        fun <T : Any> fromObservable(observable: o_2<T>): HybridValue<T> =
            ObservableOnly(observable)

        fun <T : Any> pair(
            observable: o_2<T>,
            single: u_2<T>
        ): HybridValue<T> = ObservableAndSingle(observable, single)

        private class ObservableOnly<T : Any>(o: o_2<T>) : HybridValue<T> {
            // The source is wrapped once at construction, so every read of value and every
            // toSingle call use the same wrapped instance.
            private val observable = o.shareLatest()
            override val value: o_2<T> get() = observable

            // first item of the value, or an error if there is none
            override fun toSingle(): u_2<T> = value.firstOrError()
        }

        private class ObservableAndSingle<T : Any>(
            private val observable: o_2<T>,
            private val single: u_2<T>
        ) : HybridValue<T> {
            override val value: o_2<T> get() = observable

            /**
             * The given single is returned as is and not derived from observable, so the two sides
             * can carry different values.
             */
            override fun toSingle(): u_2<T> = single
        }


        // latest values of both observables, zip of both singles
        fun <A : Any, B : Any, R : Any> combine(
            v1: HybridValue<A>,
            v2: HybridValue<B>,
            combiner: (A, B) -> R
        ): HybridValue<R> = pair(
            o_2.combineLatest(v1.value, v2.value, combiner),
            u_2.zip(v1.toSingle(), v2.toSingle(), combiner)
        )

        /**
         * The observable and single sides are built separately from each input, just as in
         * combine, but with four inputs.
         */
        fun <A : Any, B : Any, C : Any, D : Any, R : Any> combineFour(
            v1: HybridValue<A>,
            v2: HybridValue<B>,
            v3: HybridValue<C>,
            v4: HybridValue<D>,
            combiner: (A, B, C, D) -> R
        ): HybridValue<R> = pair(
            o_2.combineLatest(v1.value, v2.value, v3.value, v4.value, combiner),
            u_2.zip(v1.toSingle(), v2.toSingle(), v3.toSingle(), v4.toSingle(), combiner)
        )
    }

    fun toSingle(): u_2<T>

    // maps both the observable and the single with the same mapper
    fun <R : Any> map2(mapper: h_2<T, R>): HybridValue<R> = pair(
        this.value.map(mapper),
        this.toSingle().map(mapper)
    )

    /**
     * @return observable holding the value
     */
    val value: o_2<T>
}
