/*
 * Accepts each Throwable and hands it to B9.a_2.a.c, returning nothing.
 */
package app.pick.jobs

import io.reactivex.rxjava3.functions.Consumer
import timber.log.Timber

internal object ErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Timber.e(t)
    }
}
