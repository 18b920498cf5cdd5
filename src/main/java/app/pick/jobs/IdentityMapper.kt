/*
 * Returns its k7.b_2 input unchanged as a k7.f_2, adding no wrapping.
 */
package app.pick.jobs

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.functions.Function

internal object IdentityMapper : Function<Completable, CompletableSource> {
    override fun apply(it: Completable): CompletableSource = it
}
