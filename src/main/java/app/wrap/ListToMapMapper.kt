/*
 * Builds a map from pairs using List.toMap; when a key repeats, its last pair wins.
 */
package app.wrap

import io.reactivex.rxjava3.functions.Function

internal object ListToMapMapper : Function<List<Pair<Any, Any>>, Map<Any, Any>> {
  override fun apply(list: List<Pair<Any, Any>>): Map<Any, Any> {
    return list.toMap()
  }
}
