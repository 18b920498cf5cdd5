/*
 * Keeps the app's first-install-time lookup in one u_2 field, which the installTime getter returns
 * unchanged.
 */
package app.logging

import android.content.Context
import K7.a_2
import k7.u_2

class PreferencesStore(private val context: Context) {

    private val installTimeSingle = u_2.v { context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime }
        .K(a_2.d())
        .f()

    val installTime: u_2<Long>
        get() = installTimeSingle
}
