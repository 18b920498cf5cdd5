package testing

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.filelist.FileListFragment
import app.filelist.FileListViewModel
import app.filelist.item.TabItem
import app.jobs.JobProgressViewModel
import app.jobs.JobRunningFragment
import app.gallery.item.PhotoItem
import app.stats.StatsRepository
import com.facebook.FacebookSdk
import com.quarerex.R
import com.quarerex.compressor.CompressorService
import com.quarerex.infrastructure.main.MainActivity
import imageresize.facade.ImageFacade
import app.smaller.SmallerFragment
import io.reactivex.rxjava3.core.Single
import model.FileModel
import org.junit.rules.TemporaryFolder
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import java.io.File

/**
 * MainActivity on a device with three photos in two folders of the media store stand-in, driven as a user
 * drives it; the system's part for the compressor service that it starts is played by [runService]. Another app
 * may start it ([startedBy] makes that app's intent from the photos' media store uris); else it opens at home.
 */
class MainScreen(private val app: Application, folder: TemporaryFolder, startedBy: ((List<Uri>) -> Intent)? = null) {
    private val media = MediaFolder(app, folder.root)
    // Sizes a kilobyte or more apart, so the total shown names the two photos selected.
    val photoFiles: List<File> = listOf("Camera/a.jpg" to 1200, "Camera/b.jpg" to 600, "Trips/c.jpg" to 300).map { (name, width) -> media.photo(name, width, width * 3 / 4) }
    /** The device's primary storage volume. */
    val volume: File = folder.newFolder("volume")
    val koin: Koin
    val activity: MainActivity
    val home: FileListFragment get() = activity.supportFragmentManager.fragments.filterIsInstance<FileListFragment>().single()

    init {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.POST_NOTIFICATIONS)
        media.addPrimaryVolume(volume)
        // No compression records are kept yet: every photo is an original.
        val records = module { single<StatsRepository> { object : StatsRepository { override fun getCompressedFiles() = Single.just(emptyList<FileModel>()) } } }
        @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(app)
        koin = startAppKoin(app, records)
        // The host's media scanner never answers here: the app takes the uri it has at once rather than after its timeout.
        koin.get<ImageFacade>().applySettings(readTimeoutForScanMediaStoreInSeconds = 0)
        val intent = startedBy?.invoke(media.reader.readWhenPermitted().blockingGet().map { it.uri })
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        activity = controller.get()
        // Destroyed when the test ends, so that no chain of this activity's acts on the next test.
        last = controller
        if (startedBy == null) {
            idleUntil { activity.supportFragmentManager.fragments.any { it is FileListFragment } }
            idleUntil { !homeModel.loading.get() }
        }
    }

    val homeModel get() = home.getViewModel<FileListViewModel>()

    fun texts(): List<String> = activity.window.decorView.texts()

    companion object {
        private var last: ActivityController<MainActivity>? = null

        /** Ends the activity of the last screen, then Koin: a test's tear-down. */
        fun close() {
            last?.pause()?.stop()?.destroy()
            last = null
            stopKoin()
        }
    }

    fun visible(): List<Fragment> = activity.supportFragmentManager.fragments.filter { it.isVisible }

    fun photos() = (homeModel.tabItems[0] as TabItem).items.filterIsInstance<PhotoItem>()

    fun select(photos: List<PhotoItem>) = photos.forEach { (homeModel.tabItems[0] as TabItem).selectionListener.onItemSelected(it, "o") }

    /** Two photos selected on the home screen and compress pressed: the compress mode screen shows them; their files. */
    fun compressModeWithTwoPhotos(): List<File> {
        val photos = photos().take(2)
        select(photos)
        home.requireView().findViewById<View>(R.id.primaryButton).performClick()
        idleUntil { "2 photos" in texts() }
        return photos.map { File(it.imageSource.mediaStoreModel!!.path!!) }
    }

    /** On the screen shown, taps the list row with the given text; gives the screen. */
    fun chooseRow(text: String): ViewGroup {
        val screen = visible().single().requireView() as ViewGroup
        val list = screen.children.filterIsInstance<RecyclerView>().single()
        // The rows come from a background load: look again until the one wanted is laid out.
        var row: View? = null
        idleUntil {
            row = (0 until list.adapter!!.itemCount).firstNotNullOfOrNull { position ->
                list.scrollToPosition(position)
                shadowOf(Looper.getMainLooper()).idle()
                list.children.firstOrNull { text in it.texts() }
            }
            row != null
        }
        row!!.performClick()
        idleUntil { true }
        return screen
    }

    /** On the screen shown, taps the list row with the given text, then the bottom bar's next button. */
    fun chooseRowAndGoOn(text: String) {
        chooseRow(text).findViewById<View>(R.id.primaryButton).performClick()
    }

    /** Two photos made smaller (Medium): the app asks for the compressor service, which the system runs. */
    fun startJob(): ServiceController<CompressorService> {
        compressModeWithTwoPhotos()
        chooseRowAndGoOn("Make the photos smaller")
        idleUntil { visible().any { it is SmallerFragment } }
        chooseRowAndGoOn("Medium")
        return runService()
    }

    /** The next start of the compressor service that the app asked for with the given extra (request or cancel). */
    fun startedService(extra: String = CompressorService.RequestKey): Intent {
        var started: Intent? = null
        idleUntil {
            started = generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == CompressorService::class.java.name && it.hasExtra(extra) }
            started != null
        }
        return started!!
    }

    /**
     * As the system does for the service start the app asked for: creates the service, hands its binder to
     * whoever binds it and, once the job screen that its creation brings up has bound it, delivers the start.
     */
    fun runService(): ServiceController<CompressorService> {
        val start = startedService()
        // A device creates the service a moment later, when the app's own work of the start (reading its state) is done.
        idleUntil(1) { false }
        val service = Robolectric.buildService(CompressorService::class.java, start)
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, CompressorService::class.java), service.get().onBind(start))
        service.create()
        idleUntil { visible().filterIsInstance<JobRunningFragment>().any { it.getViewModel<JobProgressViewModel>().bound } }
        return service.startCommand(0, 1)
    }
}
