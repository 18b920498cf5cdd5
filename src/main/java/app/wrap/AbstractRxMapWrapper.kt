/*
 * Gives the map wrapper reactive members. Map reads come from the source, pass the optional
 * scheduler step, then go through decodeMap. Key and entry operations first run the
 * Optional-returning encoders, which the mapper objects convert into Maybe, and only then reach the
 * source.
 */
package app.wrap

import app.rx.state.MutableRxMapState
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single

/**
 * Delegates all [ShareTextRepo] (i.e. get, set) methods to [rxDelegate], wrapped by
 * the implementation method.
 */
internal abstract class AbstractRxMapWrapper(rxDelegate: MutableRxMapState, private val scheduler: Scheduler?)
  : AbstractMapWrapper(rxDelegate), MutableRxMapState {

  /**
   * This typed reference exposes the source's reactive methods, which getDelegate's
   * MutableMapState type does not.
   */
  protected val source: MutableRxMapState = rxDelegate
  override val value: Observable = source.value.applySchedulerFlowable(scheduler).map { decodeMap(it) }
  override fun observeMap(): Single = source.observeMap().applySchedulerSingle(scheduler).map { decodeMap(it) }

  override fun clearCompletable(): Completable
    = super.clearCompletable()
  /**
   * Every entry goes through encodeEntry via decodeEntryAsync. The pairs then reach
   * ListToMapMapper, where a repeated key keeps its last value.
   */
  override fun putAllCompletable(fromMap: Map<out Any, Any>): Completable {
    return Observable.fromIterable(fromMap.entries)
      .flatMapMaybe { decodeEntryAsync(it.key, it.value) }
      .toList()
      .map(ListToMapMapper)
      .flatMapCompletable { source.putAllCompletable(it) }
  }

  override fun putAllAsyncObject(toMap: Any?): Completable {
    return putMapAsync(toMap as Map<Any?, Any>)
  }

  fun putMapAsync(newMap: Map<Any?, Any>): Completable {
    return Single.fromCallable { encodeMap(newMap) }
      .applySchedulerSingleObserve(scheduler)
      .flatMapCompletable { source.putAllAsyncObject(it) }
  }

  override fun putCompletable(key: Any, value: Any): Completable
    = decodeEntryAsync(key, value).flatMapCompletable { source.putCompletable(it.first, it.second) }

  override fun containsKeySingle(key: Any): Single
    = decodeKeyAsync(key).flatMapSingle { source.containsKeySingle(it) }.defaultIfEmpty(false)


  override fun getMaybe(key: Any): Maybe = decodeKeyAsync(key)
    .flatMap { source.getMaybe(it) }.applySchedulerMaybe(scheduler).mapOptional { decodeValue(it) }

  override fun getSingle(key: Any): Single {
    return decodeKeyAsync(key).toSingle()
      .flatMap { source.getSingle(it) }
      .applySchedulerSingle(scheduler)
      .mapOptional { decodeValue(it) }.toSingle()
  }

  /**
   * Runs encodeKey, so the source is always queried with the key in its stored form.
   */
  private fun decodeKeyAsync(key: Any): Maybe
    = Single.fromCallable { encodeKey(key) }.flatMapMaybe(OptionalToMaybeMapper).applySchedulerMaybeObserve(scheduler)

  private fun decodeEntryAsync(key: Any, inputValue: Any): Maybe
    = Single.fromCallable { encodeEntry(key, inputValue) }.flatMapMaybe(OptionalToMaybeMapper2).applySchedulerMaybeObserve(scheduler)
}
