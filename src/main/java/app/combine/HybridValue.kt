package app.combine

import k7.o_2
import k7.u_2
import n7.h_2

/**
 * Value that can be consumed as an Observable or as a Single.
 */
interface HybridValue {

    companion object Factory {

        fun fromObservable(observable: o_2<Any?>): HybridValue =
            ObservableOnly(observable)

        fun pair(
            observable: o_2<Any?>,
            single: u_2<Any?>
        ): HybridValue = ObservableAndSingle(observable, single)

        private class ObservableOnly(o: o_2<Any?>) : HybridValue {
            // The source is wrapped once at construction, so every read of value and every
            // toSingle call use the same wrapped instance.
            private val observable = cached(o)
            override val value: o_2<Any?> get() = observable

            // first item of the value, or an error if there is none
            override fun toSingle(): u_2<Any?> = value.F()
        }

        private class ObservableAndSingle(
            private val observable: o_2<Any?>,
            private val single: u_2<Any?>
        ) : HybridValue {
            override val value: o_2<Any?> get() = observable

            /**
             * The given single is returned as is and not derived from observable, so the two sides
             * can carry different values.
             */
            override fun toSingle(): u_2<Any?> = single
        }


        // latest values of both observables, zip of both singles
        fun combine(
            v1: HybridValue,
            v2: HybridValue,
            combiner: (Any?, Any?) -> Any?
        ): HybridValue = pair(
            o_2.g(v1.value, v2.value, combiner),
            u_2.W(v1.toSingle(), v2.toSingle(), combiner)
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
            o_2.e(v1.value, v2.value, v3.value, v4.value, combiner),
            u_2.U(v1.toSingle(), v2.toSingle(), v3.toSingle(), v4.toSingle(), combiner)
        )
    }

    fun toSingle(): u_2<Any?>

    // maps both the observable and the single with the same mapper
    fun map2(mapper: h_2<Any?, Any?>): HybridValue = pair(
        this.value.V(mapper),
        this.toSingle().y(mapper)
    )

    /**
     * @return observable holding the value
     */
    val value: o_2<Any?>
}
