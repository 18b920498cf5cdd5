/*
 * Gives the map wrapper reactive members. Map reads come from the source, pass the optional
 * scheduler step, then go through decodeMap. Key and entry operations first run the
 * Optional-returning encoders, which the mapper objects convert into j_2, and only then reach the
 * source.
 */
package app.wrap

import app.rx.state.MutableRxMapState
import io.reactivex.rxjava3.core.Completable as b_2
import io.reactivex.rxjava3.core.Maybe as j_2
import io.reactivex.rxjava3.core.Observable as o_2
import io.reactivex.rxjava3.core.Scheduler as t_2
import io.reactivex.rxjava3.core.Single as u_2

/**
 * Delegates all [ShareTextRepo] (i.e. get, set) methods to [rxDelegate], wrapped by
 * the implementation method.
 */
internal abstract class AbstractRxMapWrapper(rxDelegate: MutableRxMapState, private val scheduler: t_2?)
  : AbstractMapWrapper(rxDelegate), MutableRxMapState {

  /**
   * This typed reference exposes the source's reactive methods, which getDelegate's
   * MutableMapState type does not.
   */
  protected val source: MutableRxMapState = rxDelegate
  override val value: o_2 = source.value.applySchedulerFlowable(scheduler).map { decodeMap(it) }
  override fun observeMap(): u_2 = source.observeMap().applySchedulerSingle(scheduler).map { decodeMap(it) }

  override fun clearCompletable(): b_2
    = super.clearCompletable()
  /**
   * Every entry goes through encodeEntry via decodeEntryAsync. The pairs then reach
   * ListToMapMapper, where a repeated key keeps its last value.
   */
  override fun putAllCompletable(fromMap: Map<out Any, Any>): b_2 {
    return o_2.fromIterable(fromMap.entries)
      .flatMapMaybe { decodeEntryAsync(it.key, it.value) }
      .toList()
      .map(ListToMapMapper)
      .flatMapCompletable { source.putAllCompletable(it) }
  }

  override fun putAllAsyncObject(toMap: Any?): b_2 {
    return putMapAsync(toMap as Map<Any?, Any>)
  }

  fun putMapAsync(newMap: Map<Any?, Any>): b_2 {
    return u_2.fromCallable { encodeMap(newMap) }
      .applySchedulerSingleObserve(scheduler)
      .flatMapCompletable { source.putAllAsyncObject(it) }
  }

  override fun putCompletable(key: Any, value: Any): b_2
    = decodeEntryAsync(key, value).flatMapCompletable { source.putCompletable(it.first, it.second) }

  override fun containsKeySingle(key: Any): u_2
    = decodeKeyAsync(key).flatMapSingle { source.containsKeySingle(it) }.defaultIfEmpty(false)


  override fun getMaybe(key: Any): j_2 = decodeKeyAsync(key)
    .flatMap { source.getMaybe(it) }.applySchedulerMaybe(scheduler).mapOptional { decodeValue(it) }

  override fun getSingle(key: Any): u_2 {
    return decodeKeyAsync(key).toSingle()
      .flatMap { source.getSingle(it) }
      .applySchedulerSingle(scheduler)
      .mapOptional { decodeValue(it) }.toSingle()
  }

  /**
   * Runs encodeKey, so the source is always queried with the key in its stored form.
   */
  private fun decodeKeyAsync(key: Any): j_2
    = u_2.fromCallable { encodeKey(key) }.flatMapMaybe(OptionalToMaybeMapper).applySchedulerMaybeObserve(scheduler)

  private fun decodeEntryAsync(key: Any, inputValue: Any): j_2
    = u_2.fromCallable { encodeEntry(key, inputValue) }.flatMapMaybe(OptionalToMaybeMapper2).applySchedulerMaybeObserve(scheduler)
}
