/*
 * Runtime permission check for one permission, and a request for it that completes once granted.
 */
package io.brirovan.storage.shared

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import io.reactivex.rxjava3.core.Completable

object PermissionHelper {
    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * Completes at once when [permission] is granted; otherwise asks for it (after [rationale] where
     * the system advises one) and completes when the user grants it, failing when they deny it.
     */
    fun ensurePermission(
        activity: Activity,
        permission: String,
        lifecycleOwner: ActivityResultRegistryOwner,
        rationale: () -> Completable
    ): Completable {
        if (hasPermission(activity, permission)) return Completable.complete()
        val request = Completable.create { emitter ->
            val launcher = lifecycleOwner.activityResultRegistry
                .register(permission, ActivityResultContracts.RequestPermission()) { granted ->
                    if (granted) emitter.onComplete() else emitter.onError(SecurityException(permission))
                }
            emitter.setCancellable(launcher::unregister)
            launcher.launch(permission)
        }
        return if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            rationale().andThen(request)
        } else request
    }
}
