/*
 * Maps any Throwable to the same stored single, ignoring the error itself.
 */
package app.pick.jobs

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

internal class FallbackOnError(
    private val single: Single<*>,
) : Function<Throwable, SingleSource<*>> {
    override fun apply(it: Throwable): SingleSource<*> = single
}
