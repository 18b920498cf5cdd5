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
internal abstract class RxValueWrapper<S : Any, T : Any>(rxDelegate: RxValueState<S>, private val scheduler: Scheduler?)
  : DelegatingValue<S, T>(rxDelegate), RxValueState<T> {

  /**
   * This is needed because DelegatingValue keeps its delegate private and typed only as
   * ShareTextRepo.
   */
  private val source: RxValueState<S> = rxDelegate
  override val value: Observable<T> = source.value.applySchedulerFlowable(scheduler).map { decode(it) }
  override fun toSingle(): Single<T> = source.toSingle().applySchedulerSingle(scheduler).map { decode(it) }
  override fun setCompletable(newValue: T): Completable
    = Single.fromCallable { encode(newValue) }.flatMapCompletable { source.setCompletable(it) }
}
