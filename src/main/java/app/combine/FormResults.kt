/*
 * Turns a flag into a Completable step: requireSuccess completes when the flag is not set and
 * fails with the given error when it is (as the ad cache's loading and showing checks use it).
 */
package app.combine

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource

object FormResults {
    fun requireSuccess(failed: Boolean, error: Throwable): CompletableSource =
        if (failed) Completable.error(error) else Completable.complete()
}
