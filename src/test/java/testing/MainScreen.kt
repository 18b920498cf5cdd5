package testing

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.os.Process
import android.os.storage.StorageManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
import org.robolectric.shadows.StorageVolumeBuilder
import java.io.File
import java.time.Duration

/**
 * MainActivity on a device with three photos in two folders of the media store stand-in, driven as a user
 * drives it; the system's part for the compressor service that it starts is played by [runService].
 */
class MainScreen(private val app: Application, folder: TemporaryFolder) {
    private val media = MediaFolder(app, folder.root)
    // Sizes a kilobyte or more apart, so the total shown names the two photos selected.
    val photoFiles: List<File> = listOf("Camera/a.jpg" to 1200, "Camera/b.jpg" to 600, "Trips/c.jpg" to 300).map { (name, width) -> media.photo(name, width, width * 3 / 4) }
    /** The device's primary storage volume. */
    val volume: File = folder.newFolder("volume")
    val koin: Koin
    val activity: MainActivity
    val home: FileListFragment

    init {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.POST_NOTIFICATIONS)
        // A device has a primary storage volume; Robolectric's storage manager starts with none.
        shadowOf(app.getSystemService(StorageManager::class.java)).addStorageVolume(
            StorageVolumeBuilder("primary", volume, "Internal", Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(true).build()
        )
        // No compression records are kept yet: every photo is an original.
        val records = module { single<StatsRepository> { object : StatsRepository { override fun getCompressedFiles() = Single.just(emptyList<FileModel>()) } } }
        @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(app)
        koin = startAppKoin(app, records)
        // The host's media scanner never answers here: the app takes the uri it has at once rather than after its timeout.
        koin.get<ImageFacade>().applySettings(readTimeoutForScanMediaStoreInSeconds = 0)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        // Destroyed when the test ends, so that no chain of this activity's acts on the next test.
        last = controller
        idleUntil { activity.supportFragmentManager.fragments.any { it is FileListFragment } }
        home = activity.supportFragmentManager.fragments.filterIsInstance<FileListFragment>().single()
        idleUntil { !homeModel.loading.get() }
    }

    val homeModel get() = home.getViewModel<FileListViewModel>()

    /** Runs the main looper, letting background threads work, until [done] holds (about [seconds] at most). */
    fun idleUntil(seconds: Int = 5, done: () -> Boolean) {
        repeat(seconds * 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(10)
        }
    }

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

    /** On the screen shown, taps the list row with the given text, then the bottom bar's next button. */
    fun chooseRowAndGoOn(text: String) {
        val screen = visible().single().requireView() as ViewGroup
        val list = screen.children.filterIsInstance<RecyclerView>().single()
        val row = (0 until list.adapter!!.itemCount).firstNotNullOf { position ->
            list.scrollToPosition(position)
            idleUntil { true }
            list.children.firstOrNull { text in it.texts() }
        }
        row.performClick()
        idleUntil { true }
        screen.findViewById<View>(R.id.primaryButton).performClick()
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

/** The texts of a view and all that it holds. */
fun View.texts(): List<String> = when (this) {
    is TextView -> listOf(text.toString())
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}
