/*
 * Keeps the app's first-install-time lookup in one Single field, which the installTime getter returns
 * unchanged.
 */
package app.logging

import android.content.Context
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Single

class PreferencesStore(private val context: Context) {

    private val installTimeSingle = Single.fromCallable { context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime }
        .subscribeOn(Schedulers.io())
        .cache()

    val installTime: Single<Long>
        get() = installTimeSingle
}
