/*
 * Same conversion as OptionalToMaybeMapper, applied by decodeEntryAsync to the Optional pair
 * returned by encodeEntry.
 */
package app.wrap

import io.reactivex.rxjava3.core.Maybe as MaybeFactory
import java.util.Optional
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.functions.Function

internal object OptionalToMaybeMapper2 : Function<Optional<Any>, Maybe<Any>> {
  override fun apply(optional: Optional<Any>): Maybe<Any> {
    return MaybeFactory.fromOptional(optional)
  }
}
