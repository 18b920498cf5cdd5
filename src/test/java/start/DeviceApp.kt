package start

import android.content.ContentProvider
import android.content.pm.PackageManager
import com.quarerex.infrastructure.PhotoPumaApp
import org.robolectric.Robolectric

/**
 * PhotoPumaApp as the system starts it: the manifest's content providers (the Facebook SDK's
 * initializer among them) are created before Application.onCreate, which Robolectric skips.
 */
class DeviceApp : PhotoPumaApp() {
    override fun onCreate() {
        val flags = PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA
        packageManager.getPackageInfo(packageName, flags).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
        super.onCreate()
    }
}
