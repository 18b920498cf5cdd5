/*
 * Accepts each Throwable and hands it to Timber.e, returning nothing.
 */
package app.pick.jobs

import io.reactivex.rxjava3.functions.Consumer
import timber.log.Timber

internal object ErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Timber.e(t)
    }
}
