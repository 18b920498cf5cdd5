/*
 * Extends the decode/encode delegation to the reactive members of an RxValueState. The source's
 * value stream and single read get the optional scheduler step, then lambdas that call decode.
 * setCompletable encodes the value before calling the source.
 */
package app.wrap

import app.rx.state.RxValueState
import k7.b_2
import k7.o_2
import k7.t_2
import k7.u_2

/**
 * Delegates all [ShareTextRepo] (i.e. get, set) methods to [rxDelegate], wrapped by
 * the implementation method.
 */
internal abstract class RxValueWrapper(rxDelegate: RxValueState, private val scheduler: t_2?)
  : DelegatingValue(rxDelegate), RxValueState {

  /**
   * This is needed because DelegatingValue keeps its delegate private and typed only as
   * ShareTextRepo.
   */
  private val source: RxValueState = rxDelegate
  override val value: o_2 = source.value.applySchedulerFlowable(scheduler).V { decode(it) }
  override fun observeSingle(): u_2 = source.observeSingle().applySchedulerSingle(scheduler).y { decode(it) }
  override fun setCompletable(newValue: Any): b_2
    = u_2.v { encode(newValue) }.t { source.setCompletable(it) }
}
