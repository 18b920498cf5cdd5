package app.rx.mapping

import app.rx.state.RxValueState
import app.wrap.RxValueWrapper
import io.reactivex.rxjava3.core.Scheduler

object ValueStateMapper {
    /**
     * A view of [state] whose reads go through [read] and whose writes go through [write]. The
     * value stream and the one-shot read are observed on [scheduler] when one is given.
     */
    fun <S : Any, T : Any> map(
        state: RxValueState<S>,
        read: (S) -> T,
        write: (T) -> S,
        scheduler: Scheduler?
    ): RxValueState<T> = object : RxValueWrapper<S, T>(state, scheduler) {
        override fun decode(output: S): T = read(output)
        override fun encode(input: T): S = write(input)
    }
}
