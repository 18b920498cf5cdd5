package app.filelist

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.app.Application
import android.os.Environment
import android.os.Process
import android.os.storage.StorageManager
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.children
import androidx.core.view.isVisible
import app.filelist.dialog.FileListBottomSheet
import app.filelist.item.TabItem
import app.gallery.item.PhotoItem
import app.compression.CompressionSettings
import app.compress.CompressorRequest
import app.sizelist.FileSizeFragment
import app.smaller.SmallerFragment
import app.stats.StatsRepository
import app.util.FileSizeFormatter
import com.quarerex.infrastructure.main.MainActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.facebook.FacebookSdk
import com.quarerex.R
import com.quarerex.ads.rewarded.RewardedAdActivity
import com.quarerex.compressor.CompressorService
import com.quarerex.view.selected.SelectedBottomBar
import io.reactivex.rxjava3.core.Single
import model.FileModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.StorageVolumeBuilder
import testing.MediaFolder
import testing.idleUntil
import testing.startAppKoin
import testing.texts
import java.io.File

/** The home screen as MainActivity shows it, with photos from the media store: compressing a selection, deleting one. */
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

    private lateinit var photoFiles: List<File>

    /** MainActivity started on a device with three photos in two folders, its home screen loaded. */
    private fun home(): Pair<MainActivity, FileListFragment> {
        val media = MediaFolder(app, folder.root)
        // Sizes a kilobyte or more apart, so the total shown names the two photos selected.
        photoFiles = listOf("Camera/a.jpg" to 1200, "Camera/b.jpg" to 600, "Trips/c.jpg" to 300).map { (name, width) -> media.photo(name, width, width * 3 / 4) }
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // A device has a primary storage volume; Robolectric's storage manager starts with none.
        shadowOf(app.getSystemService(StorageManager::class.java)).addStorageVolume(
            StorageVolumeBuilder("primary", folder.newFolder("volume"), "Internal", Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(true).build()
        )
        // No compression records are kept yet: every photo is an original.
        val records = module { single<StatsRepository> { object : StatsRepository { override fun getCompressedFiles() = Single.just(emptyList<FileModel>()) } } }
        @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(app)
        startAppKoin(app, records)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { activity.supportFragmentManager.fragments.any { it is FileListFragment } }
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<FileListFragment>().single()
        idleUntil { !fragment.getViewModel<FileListViewModel>().loading.get() }
        return activity to fragment
    }

    /** The selection bar's options button, then one of the options in the sheet it opens. */
    private fun chooseOption(activity: MainActivity, fragment: FileListFragment, option: Int) {
        (fragment.requireView() as ViewGroup).children.filterIsInstance<SelectedBottomBar>().single().binding.secondButton.performClick()
        idleUntil { activity.supportFragmentManager.fragments.any { it is FileListBottomSheet } }
        activity.supportFragmentManager.fragments.filterIsInstance<FileListBottomSheet>().single().requireView().findViewById<View>(option).performClick()
    }

    private fun FileListViewModel.photos() = (tabItems[0] as TabItem).items.filterIsInstance<PhotoItem>()

    @Test
    fun twoSelectedPhotosAndTheCompressButtonOpenTheCompressModeWithTheirCountAndSize() {
        val (activity, fragment) = home()
        val vm = fragment.getViewModel<FileListViewModel>()

        val photos = vm.photos().take(2)
        photos.forEach { (vm.tabItems[0] as TabItem).selectionListener.onItemSelected(it, "o") }
        fragment.requireView().findViewById<View>(R.id.primaryButton).performClick()
        val texts = { activity.window.decorView.texts() }
        idleUntil { "2 photos" in texts() }

        assertEquals(listOf("AldeTorFragment"), activity.supportFragmentManager.fragments.filter { it.isVisible }.map { it.javaClass.simpleName })
        val shown = texts()
        assertTrue(shown.toString(), "2 photos" in shown && FileSizeFormatter.formatKbOrMb(photos.sumOf { it.imageSource.size }) in shown)
    }

    @Test
    fun theSelectionsDeleteOptionAsksForConfirmationAndThenDeletesThePhoto() {
        val (activity, fragment) = home()
        val vm = fragment.getViewModel<FileListViewModel>()
        val photo = vm.photos().first()
        (vm.tabItems[0] as TabItem).selectionListener.onItemSelected(photo, "o")
        chooseOption(activity, fragment, R.id.delete)
        idleUntil { ShadowDialog.getLatestDialog() is MaterialDialog }
        assertEquals(photoFiles.size, photoFiles.count { it.exists() })

        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        idleUntil { vm.photos().size == photoFiles.size - 1 }

        val path = { item: PhotoItem -> item.imageSource.mediaStoreModel!!.path }
        assertEquals(listOf(path(photo)), photoFiles.filter { !it.exists() }.map { it.path })
        assertEquals(photoFiles.filter { it.exists() }.map { it.path }.toSet(), vm.photos().map(path).toSet())
    }

    @Test
    fun theSelectionsShareOptionOffersThePhotosToOtherApps() {
        val (activity, fragment) = home()
        val vm = fragment.getViewModel<FileListViewModel>()
        val send = Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*")
        shadowOf(app.packageManager).addResolveInfoForIntent(send, ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "other.app"; name = "other.app.Share" } })
        val photos = vm.photos().take(2)
        photos.forEach { (vm.tabItems[0] as TabItem).selectionListener.onItemSelected(it, "o") }
        chooseOption(activity, fragment, R.id.share)
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(shared.filterEquals(send))
        assertEquals(2, shared.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.size)
    }

    @Test
    fun compressingByFileSizeHandsTheChosenSizeToTheCompressorService() {
        val activity = compressModeWithTwoPhotos()
        chooseRowAndGoOn(activity, "File size")
        idleUntil { activity.supportFragmentManager.fragments.any { it.isVisible && it is FileSizeFragment } }
        chooseRowAndGoOn(activity, "250 kB")

        assertEquals(250 * 1024L, (startedRequest().settings as CompressionSettings.FileSize).fileSizeBytes)
    }

    @Test
    fun makingThePhotosSmallerHandsTheChosenPercentageToTheCompressorService() {
        val activity = compressModeWithTwoPhotos()
        chooseRowAndGoOn(activity, "Make the photos smaller")
        idleUntil { activity.supportFragmentManager.fragments.any { it.isVisible && it is SmallerFragment } }
        chooseRowAndGoOn(activity, "Medium")

        assertEquals(50, (startedRequest().settings as CompressionSettings.Percentage).percentage)
    }

    @Test
    fun selectingPastTheFreeLimitOffersARewardedAdWhoseRewardLetsTheSelectionGoOn() {
        System.setProperty("remoteconfig.batch_limit", "1")
        // The user gave consent to ads at the intro; the consent form's stand-in keeps it there.
        app.getSharedPreferences("ump_consent", 0).edit().putBoolean("consent_obtained", true).commit()
        try {
            val (activity, fragment) = home()
            val vm = fragment.getViewModel<FileListViewModel>()
            val (first, second) = vm.photos()
            val select = { photo: PhotoItem -> (vm.tabItems[0] as TabItem).selectionListener.onItemSelected(photo, "o") }
            select(first)
            select(second)
            idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
            assertEquals(listOf(true, false), listOf(first.isChecked(), second.isChecked()))

            val offer = Robolectric.buildActivity(RewardedAdActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
            idleUntil { offer.binding.thirdButton.isVisible }
            offer.binding.thirdButton.performClick()
            idleUntil { offer.binding.secondButton.isVisible }
            offer.binding.secondButton.performClick()
            idleUntil { offer.isFinishing }

            select(second)
            idleUntil { second.isChecked() }
            assertEquals(listOf(true, true), listOf(first.isChecked(), second.isChecked()))
        } finally {
            System.clearProperty("remoteconfig.batch_limit")
        }
    }

    private fun compressModeWithTwoPhotos(): MainActivity {
        val (activity, fragment) = home()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val vm = fragment.getViewModel<FileListViewModel>()
        vm.photos().take(2).forEach { (vm.tabItems[0] as TabItem).selectionListener.onItemSelected(it, "o") }
        fragment.requireView().findViewById<View>(R.id.primaryButton).performClick()
        idleUntil { "2 photos" in activity.window.decorView.texts() }
        return activity
    }

    /** The request of the compressor service that the app started. */
    private fun startedRequest(): CompressorRequest {
        var started: Intent? = null
        idleUntil {
            started = generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == CompressorService::class.java.name }
            started != null
        }
        return started!!.getParcelableExtra(CompressorService.RequestKey, CompressorRequest::class.java)!!
    }

    /** On the screen shown, taps the list row with the given text, then the bottom bar's next button. */
    private fun chooseRowAndGoOn(activity: MainActivity, text: String) {
        val screen = activity.supportFragmentManager.fragments.single { it.isVisible }.requireView() as ViewGroup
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
}
