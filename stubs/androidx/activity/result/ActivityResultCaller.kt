/*
 * Stand-in for the two extensions of androidx.activity:activity-ktx that the app calls (no registry here serves
 * activity-ktx): a launcher registered with its input up front, launched with no argument.
 */
package androidx.activity.result

import androidx.activity.result.contract.ActivityResultContract

fun <I, O> ActivityResultCaller.registerForActivityResult(
    contract: ActivityResultContract<I, O>,
    input: I,
    callback: (O) -> Unit
): ActivityResultLauncher<Unit> {
    val launcher = registerForActivityResult(contract) { callback(it) }
    return object : ActivityResultLauncher<Unit>() {
        override fun launch(unit: Unit?, options: androidx.core.app.ActivityOptionsCompat?) = launcher.launch(input, options)
        override fun unregister() = launcher.unregister()
        override fun getContract(): ActivityResultContract<Unit, *> = throw UnsupportedOperationException()
    }
}

fun ActivityResultLauncher<Unit>.launch(options: androidx.core.app.ActivityOptionsCompat? = null) = launch(Unit, options)
