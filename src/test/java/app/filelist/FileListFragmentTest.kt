package app.filelist

import android.Manifest
import android.app.Application
import android.os.Environment
import android.os.Looper
import android.os.Process
import android.os.storage.StorageManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.di.dataModule
import app.di.featureModule
import app.di.getAppModule
import app.di.koinModule
import app.di.servicesModule
import app.di.utilsModule
import app.filelist.item.TabItem
import app.gallery.item.PhotoItem
import app.stats.StatsRepository
import app.util.FileSizeFormatter
import com.quarerex.infrastructure.main.MainActivity
import com.facebook.FacebookSdk
import com.quarerex.R
import io.reactivex.rxjava3.core.Single
import model.FileModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.StorageVolumeBuilder
import testing.MediaFolder
import java.time.Duration

/** The home screen as MainActivity shows it: photos from the media store, two selected, compress pressed, the compress mode screen opened with them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileListFragmentTest {
    @get:Rule
    val folder = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun idleUntil(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(10)
        }
    }

    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    @Test
    fun twoSelectedPhotosAndTheCompressButtonOpenTheCompressModeWithTheirCountAndSize() {
        val media = MediaFolder(app, folder.root)
        // Sizes a kilobyte or more apart, so the total shown names the two photos selected.
        listOf("Camera/a.jpg" to 1200, "Camera/b.jpg" to 600, "Trips/c.jpg" to 300).forEach { (name, width) -> media.photo(name, width, width * 3 / 4) }
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // A device has a primary storage volume; Robolectric's storage manager starts with none.
        shadowOf(app.getSystemService(StorageManager::class.java)).addStorageVolume(
            StorageVolumeBuilder("primary", folder.newFolder("volume"), "Internal", Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(true).build()
        )
        // No compression records are kept yet: every photo is an original.
        val records = module { single<StatsRepository> { object : StatsRepository { override fun getCompressedFiles() = Single.just(emptyList<FileModel>()) } } }
        @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(app)
        startKoin { androidContext(app); modules(getAppModule(), koinModule, dataModule, featureModule, servicesModule, utilsModule, records) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { activity.supportFragmentManager.fragments.any { it is FileListFragment } }
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<FileListFragment>().single()
        val vm = fragment.getViewModel<FileListViewModel>()
        idleUntil { !vm.loading.get() }

        val photos = (vm.tabItems[0] as TabItem).items.filterIsInstance<PhotoItem>().take(2)
        photos.forEach { (vm.tabItems[0] as TabItem).selectionListener.onItemSelected(it, "o") }
        fragment.requireView().findViewById<View>(R.id.primaryButton).performClick()
        val texts = { activity.window.decorView.texts() }
        idleUntil { "2 photos" in texts() }

        assertEquals(listOf("AldeTorFragment"), activity.supportFragmentManager.fragments.filter { it.isVisible }.map { it.javaClass.simpleName })
        val shown = texts()
        assertTrue(shown.toString(), "2 photos" in shown && FileSizeFormatter.formatKbOrMb(photos.sumOf { it.imageSource.size }) in shown)
    }
}
