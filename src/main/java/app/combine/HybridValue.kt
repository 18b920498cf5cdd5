package app.combine

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

/**
 * Value that can be consumed as an Observable or as a Single.
 */
interface HybridValue {

    companion object Factory {

        fun fromObservable(observable: Observable<Any?>): HybridValue =
            ObservableOnly(observable)

        fun pair(
            observable: Observable<Any?>,
            single: Single<Any?>
        ): HybridValue = ObservableAndSingle(observable, single)

        private class ObservableOnly(o: Observable<Any?>) : HybridValue {
            // The source is wrapped once at construction, so every read of value and every
            // toSingle call use the same wrapped instance.
            private val observable = cached(o)
            override val value: Observable<Any?> get() = observable

            // first item of the value, or an error if there is none
            override fun toSingle(): Single<Any?> = value.firstOrError()
        }

        private class ObservableAndSingle(
            private val observable: Observable<Any?>,
            private val single: Single<Any?>
        ) : HybridValue {
            override val value: Observable<Any?> get() = observable

            /**
             * The given single is returned as is and not derived from observable, so the two sides
             * can carry different values.
             */
            override fun toSingle(): Single<Any?> = single
        }


        // latest values of both observables, zip of both singles
        fun combine(
            v1: HybridValue,
            v2: HybridValue,
            combiner: (Any?, Any?) -> Any?
        ): HybridValue = pair(
            Observable.combineLatest(v1.value, v2.value, combiner),
            Single.zip(v1.toSingle(), v2.toSingle(), combiner)
        )

        /**
         * The observable and single sides are built separately from each input, just as in
         * combine, but with four inputs.
         */
        fun combineFour(
            v1: HybridValue,
            v2: HybridValue,
            v3: HybridValue,
            v4: HybridValue,
            combiner: (Any?, Any?, Any?, Any?) -> Any?
        ): HybridValue = pair(
            Observable.combineLatest(v1.value, v2.value, v3.value, v4.value, combiner),
            Single.zip(v1.toSingle(), v2.toSingle(), v3.toSingle(), v4.toSingle(), combiner)
        )
    }

    fun toSingle(): Single<Any?>

    // maps both the observable and the single with the same mapper
    fun map2(mapper: Function<Any?, Any?>): HybridValue = pair(
        this.value.map(mapper),
        this.toSingle().map(mapper)
    )

    /**
     * @return observable holding the value
     */
    val value: Observable<Any?>
}
