/*
 * Gives the map wrapper reactive members. Map reads come from the source, pass the optional
 * scheduler step, then go through decodeMap. Key and entry operations first run the
 * Optional-returning encoders, which the mapper objects convert into j_2, and only then reach the
 * source.
 */
package app.wrap

import app.rx.state.MutableRxMapState
import k7.b_2
import k7.j_2
import k7.o_2
import k7.t_2
import k7.u_2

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
  override val value: o_2 = source.value.applySchedulerFlowable(scheduler).V { decodeMap(it) }
  override fun observeMap(): u_2 = source.observeMap().applySchedulerSingle(scheduler).y { decodeMap(it) }

  override fun clearCompletable(): b_2
    = super.clearCompletable()
  /**
   * Every entry goes through encodeEntry via decodeEntryAsync. The pairs then reach
   * ListToMapMapper, where a repeated key keeps its last value.
   */
  override fun putAllCompletable(fromMap: Map<out Any, Any>): b_2 {
    return o_2.S(fromMap.entries)
      .N { decodeEntryAsync(it.key, it.value) }
      .J0()
      .y(ListToMapMapper)
      .t { source.putAllCompletable(it) }
  }

  override fun putAllAsyncObject(toMap: Any?): b_2 {
    return putMapAsync(toMap as Map<Any?, Any>)
  }

  fun putMapAsync(newMap: Map<Any?, Any>): b_2 {
    return u_2.v { encodeMap(newMap) }
      .applySchedulerSingleObserve(scheduler)
      .t { source.putAllAsyncObject(it) }
  }

  override fun putCompletable(key: Any, value: Any): b_2
    = decodeEntryAsync(key, value).t { source.putCompletable(it.first, it.second) }

  override fun containsKeySingle(key: Any): u_2
    = decodeKeyAsync(key).u { source.containsKeySingle(it) }.h(false)


  override fun getMaybe(key: Any): j_2 = decodeKeyAsync(key)
    .s { source.getMaybe(it) }.applySchedulerMaybe(scheduler).A { decodeValue(it) }

  override fun getSingle(key: Any): u_2 {
    return decodeKeyAsync(key).S()
      .s { source.getSingle(it) }
      .applySchedulerSingle(scheduler)
      .z { decodeValue(it) }.S()
  }

  /**
   * Runs encodeKey, so the source is always queried with the key in its stored form.
   */
  private fun decodeKeyAsync(key: Any): j_2
    = u_2.v { encodeKey(key) }.u(OptionalToMaybeMapper).applySchedulerMaybeObserve(scheduler)

  private fun decodeEntryAsync(key: Any, inputValue: Any): j_2
    = u_2.v { encodeEntry(key, inputValue) }.u(OptionalToMaybeMapper2).applySchedulerMaybeObserve(scheduler)
}
