/*
 * Same conversion as OptionalToMaybeMapper, applied by decodeEntryAsync to the Optional pair
 * returned by encodeEntry.
 */
package app.wrap

import io.reactivex.rxjava3.core.Maybe as MaybeFactory
import java.util.Optional
import io.reactivex.rxjava3.core.Maybe as j_2
import io.reactivex.rxjava3.functions.Function as h_2

internal object OptionalToMaybeMapper2 : h_2<Optional<Any>, j_2<Any>> {
  override fun apply(optional: Optional<Any>): j_2<Any> {
    return MaybeFactory.fromOptional(optional)
  }
}
