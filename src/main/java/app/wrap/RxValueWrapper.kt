/*
 * Extends the decode/encode delegation to the reactive members of an RxValueState. The source's
 * value stream and single read get the optional scheduler step, then lambdas that call decode.
 * setCompletable encodes the value before calling the source.
 */
package app.wrap

import app.rx.state.RxValueState
import io.reactivex.rxjava3.core.Completable as b_2
import io.reactivex.rxjava3.core.Observable as o_2
import io.reactivex.rxjava3.core.Scheduler as t_2
import io.reactivex.rxjava3.core.Single as u_2

/**
 * Delegates all [ShareTextRepo] (i.e. get, set) methods to [rxDelegate], wrapped by
 * the implementation method.
 */
internal abstract class RxValueWrapper<S : Any, T : Any>(rxDelegate: RxValueState<S>, private val scheduler: t_2?)
  : DelegatingValue<S, T>(rxDelegate), RxValueState<T> {

  /**
   * This is needed because DelegatingValue keeps its delegate private and typed only as
   * ShareTextRepo.
   */
  private val source: RxValueState<S> = rxDelegate
  override val value: o_2<T> = source.value.applySchedulerFlowable(scheduler).map { decode(it) }
  override fun toSingle(): u_2<T> = source.toSingle().applySchedulerSingle(scheduler).map { decode(it) }
  override fun setCompletable(newValue: T): b_2
    = u_2.fromCallable { encode(newValue) }.flatMapCompletable { source.setCompletable(it) }
}
