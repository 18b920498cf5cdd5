package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start command's host, not a test: Robolectric stands in for the device. It starts the real
 * Application and the launcher activity, then each activity that the shown one starts, as the system
 * would; it prints each screen's activity and visible fragments and saves a PNG of it under
 * target/start. `-Dstart.data=DIR` keeps the app's data in DIR between two runs.
 *
 *     mvn test -Dtest=StartHost -Dsurefire.failIfNoSpecifiedTests=false -Dstart.data=/tmp/app-data -Dstart.photos=DIR
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = DeviceApp::class)
class StartHost {
    private val app = RuntimeEnvironment.getApplication()
    private val out = File("target/start").apply { deleteRecursively(); mkdirs() }

    @Test
    fun start() {
        val saved = System.getProperty("start.data")?.takeIf { it.isNotEmpty() }?.let(::File)
        val dataDir = File(app.applicationInfo.dataDir)
        saved?.takeIf { it.isDirectory }?.copyRecursively(dataDir, overwrite = true)
        // -Dstart.photos=DIR: the device's photos are DIR's images, served by the media store stand-in.
        System.getProperty("start.photos")?.takeIf { it.isNotEmpty() }?.let {
            Robolectric.setupContentProvider(host.media.MediaStoreProvider::class.java, "media")
            shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES)
        }

        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var screen = 0
        while (intent != null && screen < 10) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<out Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            settle()
            screen++
            val fragments = (activity as? FragmentActivity)?.supportFragmentManager?.fragments
                ?.filter { it.isVisible }?.joinToString { it.javaClass.simpleName }.orEmpty()
            println("screen $screen: ${type.simpleName}" + if (fragments.isEmpty()) "" else " [$fragments]")
            save(activity, File(out, "%02d-%s.png".format(screen, type.simpleName)))
            // A screen with tabs is also saved on each of its other tabs (the home screen's albums).
            activity.window.decorView.findTabs()?.let { tabs ->
                for (i in 1 until tabs.tabCount) {
                    tabs.getTabAt(i)!!.select()
                    settle()
                    save(activity, File(out, "%02d-%s-tab%d.png".format(screen, type.simpleName, i)))
                }
                tabs.getTabAt(0)!!.select()
            }
            // A screen with a drawer is also saved with the drawer open.
            (activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as? DrawerLayout)?.let { drawer ->
                drawer.openDrawer(GravityCompat.START, false)
                settle()
                save(activity, File(out, "%02d-%s-drawer.png".format(screen, type.simpleName)))
                drawer.closeDrawer(GravityCompat.START, false)
                settle()
            }
            // A screen that starts nothing by itself gets the user's back key once (the intro ends on it).
            if (shadowOf(activity).peekNextStartedActivity() == null && !activity.isFinishing) {
                activity.onBackPressed()
                settle()
                println("  back")
            }
            intent = shadowOf(activity).nextStartedActivity?.let { next ->
                if (next.component != null) next
                else app.packageManager.resolveActivity(next, 0)?.activityInfo
                    ?.let { next.setClassName(it.packageName, it.name) }
            }
        }
        saved?.let { dataDir.copyRecursively(it, overwrite = true) }
    }

    private fun View.findTabs(): TabLayout? =
        this as? TabLayout ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).findTabs() } }

    /** Lets the main looper and the background threads run until the screen has settled. */
    private fun settle() {
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(25)
        }
    }

    private fun save(activity: Activity, file: File) {
        val view = activity.window.decorView
        if (view.width == 0 || view.height == 0) return
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  saved $file")
    }
}
