/*
 * Keeps the app's first-install-time lookup in one u_2 field, which the installTime getter returns
 * unchanged.
 */
package app.logging

import android.content.Context
import io.reactivex.rxjava3.schedulers.Schedulers as a_2
import io.reactivex.rxjava3.core.Single as u_2

class PreferencesStore(private val context: Context) {

    private val installTimeSingle = u_2.fromCallable { context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime }
        .subscribeOn(a_2.io())
        .cache()

    val installTime: u_2<Long>
        get() = installTimeSingle
}
