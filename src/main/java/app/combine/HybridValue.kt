package app.combine

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import rxutil.shareLatest

/**
 * Value that can be consumed as an Observable or as a Single.
 */
interface HybridValue<T : Any> {

    companion object Factory {

        fun <T : Any> fromObservable(observable: Observable<T>): HybridValue<T> =
            ObservableOnly(observable)

        fun <T : Any> pair(
            observable: Observable<T>,
            single: Single<T>
        ): HybridValue<T> = ObservableAndSingle(observable, single)

        private class ObservableOnly<T : Any>(o: Observable<T>) : HybridValue<T> {
            // The source is wrapped once at construction, so every read of value and every
            // toSingle call use the same wrapped instance.
            private val observable = o.shareLatest()
            override val value: Observable<T> get() = observable

            // first item of the value, or an error if there is none
            override fun toSingle(): Single<T> = value.firstOrError()
        }

        private class ObservableAndSingle<T : Any>(
            private val observable: Observable<T>,
            private val single: Single<T>
        ) : HybridValue<T> {
            override val value: Observable<T> get() = observable

            /**
             * The given single is returned as is and not derived from observable, so the two sides
             * can carry different values.
             */
            override fun toSingle(): Single<T> = single
        }


        // latest values of both observables, zip of both singles
        fun <A : Any, B : Any, R : Any> combine(
            v1: HybridValue<A>,
            v2: HybridValue<B>,
            combiner: (A, B) -> R
        ): HybridValue<R> = pair(
            Observable.combineLatest(v1.value, v2.value, combiner),
            Single.zip(v1.toSingle(), v2.toSingle(), combiner)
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
            Observable.combineLatest(v1.value, v2.value, v3.value, v4.value, combiner),
            Single.zip(v1.toSingle(), v2.toSingle(), v3.toSingle(), v4.toSingle(), combiner)
        )
    }

    fun toSingle(): Single<T>

    // maps both the observable and the single with the same mapper
    fun <R : Any> map2(mapper: Function<T, R>): HybridValue<R> = pair(
        this.value.map(mapper),
        this.toSingle().map(mapper)
    )

    /**
     * @return observable holding the value
     */
    val value: Observable<T>
}
