/*
 * Returns its Completable input unchanged as a CompletableSource, adding no wrapping.
 */
package app.pick.jobs

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.functions.Function

internal object IdentityMapper : Function<Completable, CompletableSource> {
    override fun apply(it: Completable): CompletableSource = it
}
