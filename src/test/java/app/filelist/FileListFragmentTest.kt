package app.filelist

import android.Manifest
import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.Process
import android.os.storage.StorageManager
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.di.dataModule
import app.di.featureModule
import app.di.getAppModule
import app.di.koinModule
import app.di.servicesModule
import app.di.utilsModule
import app.filelist.item.TabItem
import app.gallery.item.PhotoItem
import app.intent.MainNavigator
import app.stats.StatsRepository
import com.facebook.FacebookSdk
import com.quarerex.R
import io.reactivex.rxjava3.core.Single
import model.FileModel
import org.junit.After
import org.junit.Assert.assertEquals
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
import java.lang.reflect.Proxy

/** The home screen as MainActivity shows it: photos from the media store, two selected, compress pressed. */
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
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun twoSelectedPhotosAndTheCompressButtonOpenTheCompressModeWithThem() {
        val media = MediaFolder(app, folder.root)
        listOf("Camera/a.png", "Camera/b.png", "Trips/c.png").forEach { media.photo(it, 4, 3, Bitmap.CompressFormat.PNG) }
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // A device has a primary storage volume; Robolectric's storage manager starts with none.
        shadowOf(app.getSystemService(StorageManager::class.java)).addStorageVolume(
            StorageVolumeBuilder("primary", folder.newFolder("volume"), "Internal", Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(true).build()
        )
        // No compression records are kept yet: every photo is an original.
        val records = module { single<StatsRepository> { object : StatsRepository { override fun getCompressedFiles() = Single.just(emptyList<FileModel>()) } } }
        @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(app)
        startKoin { androidContext(app); modules(getAppModule(), koinModule, dataModule, featureModule, servicesModule, utilsModule, records) }
        val asked = mutableListOf<List<Uri>>()
        val navigator = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MainNavigator::class.java)) { _, method, args ->
            if (method.name == "onSourcesSelected") @Suppress("UNCHECKED_CAST") asked.add(args[0] as List<Uri>); null
        } as MainNavigator

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = FileListFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        fragment.attachNavigator(navigator)
        val vm = fragment.getViewModel<FileListViewModel>()
        idleUntil { !vm.loading.get() }

        val photos = (vm.tabItems[0] as TabItem).items.filterIsInstance<PhotoItem>().take(2)
        photos.forEach { (vm.tabItems[0] as TabItem).selectionListener.onItemSelected(it, "o") }
        fragment.requireView().findViewById<View>(R.id.primaryButton).performClick()
        idleUntil { asked.isNotEmpty() }

        assertEquals(listOf(photos.map { it.imageSource.uri }.toSet()), asked.map { it.toSet() })
    }
}
