/*
 * Extends the decode/encode delegation to the reactive members of an RxValueState. The source's
 * value stream and single read get the optional scheduler step, then lambdas that call decode.
 * setCompletable encodes the value before calling the source.
 */
package app.wrap

import app.rx.state.RxValueState
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single

/**
 * Delegates all [ShareTextRepo] (i.e. get, set) methods to [rxDelegate], wrapped by
 * the implementation method.
 */
internal abstract class RxValueWrapper(rxDelegate: RxValueState, private val scheduler: Scheduler?)
  : DelegatingValue(rxDelegate), RxValueState {

  /**
   * This is needed because DelegatingValue keeps its delegate private and typed only as
   * ShareTextRepo.
   */
  private val source: RxValueState = rxDelegate
  override val value: Observable = source.value.applySchedulerFlowable(scheduler).map { decode(it) }
  override fun observeSingle(): Single = source.observeSingle().applySchedulerSingle(scheduler).map { decode(it) }
  override fun setCompletable(newValue: Any): Completable
    = Single.fromCallable { encode(newValue) }.flatMapCompletable { source.setCompletable(it) }
}
