package app.rx.state

import app.combine.HybridValue
import k7.b_2
import k7.o_2
import k7.u_2

interface RxValueState : ShareTextRepo, HybridValue {
    override fun get(): Any

    override fun set(value: Any)

    fun setCompletable(value: Any): b_2 {
        return b_2.y { set(value) }
    }

    override val value: o_2<out Any>

    /**
     * Gives the value current at the time of the read. It does not follow later changes.
     */
    override fun toSingle(): u_2<out Any> {
        return u_2.v { get() }
    }
}
