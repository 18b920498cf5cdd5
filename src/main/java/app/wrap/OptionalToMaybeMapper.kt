/*
 * Used by decodeKeyAsync to turn the Optional returned by encodeKey into Maybe through
 * MaybeFactory.fromOptional.
 */
package app.wrap

import io.reactivex.rxjava3.core.Maybe as MaybeFactory
import java.util.Optional
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.functions.Function

internal object OptionalToMaybeMapper : Function<Optional<Any>, Maybe<Any>> {
  override fun apply(optional: Optional<Any>): Maybe<Any> {
    return MaybeFactory.fromOptional(optional)
  }
}
