package app.filelist

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.graphics.drawable.BitmapDrawable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.children
import androidx.core.view.isVisible
import app.filelist.dialog.FileListBottomSheet
import app.filelist.item.TabItem
import app.gallery.item.PhotoItem
import app.gallery.item.RadioItem
import app.compress.quality.QualityFragment
import app.compress.quality.QualityPicker
import app.media.ImageSource2
import app.preview2.PreviewFragment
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
import com.afollestad.materialdialogs.customview.getCustomView
import com.facebook.FacebookSdk
import com.quarerex.R
import com.quarerex.ads.rewarded.RewardedAdActivity
import com.quarerex.compressor.CompressorService
import com.quarerex.infrastructure.zoom.ZoomActivity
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
import testing.MediaFolder
import testing.idleUntil
import testing.startAppKoin
import testing.texts
import java.io.File

/**
 * MainActivity with photos from the media store: the home screen compressing a selection (by file size, smaller, quality) or
 * deleting one, and photos another app shares previewed.
 */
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

    /** A device with three photos in two folders and the app's modules started; gives the photos' media store uris. */
    private fun device(): List<Uri> {
        val media = MediaFolder(app, folder.root)
        // Sizes a kilobyte or more apart, so the total shown names the two photos selected.
        photoFiles = listOf("Camera/a.jpg" to 1200, "Camera/b.jpg" to 600, "Trips/c.jpg" to 300).map { (name, width) -> media.photo(name, width, width * 3 / 4) }
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        media.addPrimaryVolume(folder.newFolder("volume"))
        // No compression records are kept yet: every photo is an original.
        val records = module { single<StatsRepository> { object : StatsRepository { override fun getCompressedFiles() = Single.just(emptyList<FileModel>()) } } }
        @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(app)
        startAppKoin(app, records)
        return media.reader.readWhenPermitted().blockingGet().map { it.uri }
    }

    /** MainActivity started on the device, its home screen loaded. */
    private fun home(): Pair<MainActivity, FileListFragment> {
        device()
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
    fun eachPhotoAndAlbumCellShowsThePictureItself() {
        val (activity, _) = home()
        fun View.pictures(): List<ImageView> =
            if (id == R.id.photoView) listOf(this as ImageView) else (this as? ViewGroup)?.children?.flatMap { it.pictures() }?.toList().orEmpty()
        val pictures = { activity.window.decorView.pictures() }
        idleUntil { pictures().isNotEmpty() && pictures().all { it.drawable is BitmapDrawable } }

        assertTrue(pictures().map { it.drawable }.toString(), pictures().all { it.drawable is BitmapDrawable })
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
        chooseRow(activity, text).findViewById<View>(R.id.primaryButton).performClick()
    }

    /** On the screen shown, taps the list row with the given text; gives the screen. */
    private fun chooseRow(activity: MainActivity, text: String): ViewGroup {
        val screen = activity.supportFragmentManager.fragments.single { it.isVisible }.requireView() as ViewGroup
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

    private fun visibleScreens(activity: MainActivity) = activity.supportFragmentManager.fragments.filter { it.isVisible }.map { it.javaClass.simpleName }

    /** Taps the row and next, then waits for the screen named. */
    private fun chooseRowAndGoOnTo(activity: MainActivity, text: String, screen: String) {
        chooseRowAndGoOn(activity, text)
        idleUntil { visibleScreens(activity) == listOf(screen) }
    }

    @Test
    fun compressingByQualityHandsTheChosenQualityToTheCompressorService() {
        val activity = compressModeWithTwoPhotos()
        chooseRowAndGoOnTo(activity, "Quality", "QualityFragment")
        chooseRowAndGoOn(activity, "70 %")

        assertEquals(70, (startedRequest().settings as CompressionSettings.Percentage).quality)
    }

    @Test
    fun theCustomQualityRowAsksForTheQualityThatIsHandedToTheCompressorService() {
        val activity = compressModeWithTwoPhotos()
        chooseRowAndGoOnTo(activity, "Quality", "QualityFragment")
        val screen = chooseRow(activity, "Custom")
        idleUntil { ShadowDialog.getLatestDialog() is MaterialDialog }
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        (dialog.getCustomView() as EditText).setText("42")
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        idleUntil { true }
        val picker = activity.supportFragmentManager.fragments.filterIsInstance<QualityFragment>().single().getViewModel<QualityPicker>()
        assertEquals(listOf(true to 42), picker.items.filterIsInstance<RadioItem>().filter { it.selectedObservable.get() }.map { it.isCustom to it.value })
        screen.findViewById<View>(R.id.primaryButton).performClick()

        assertEquals(42, (startedRequest().settings as CompressionSettings.Percentage).quality)
    }

    @Test
    fun jpegsResizedToAResolutionGetTheirQualityChosenBeforeTheJobStarts() {
        val activity = compressModeWithTwoPhotos()
        chooseRowAndGoOnTo(activity, "Resolution and quality", "ResolutionFragment")
        chooseRowAndGoOnTo(activity, "640 x 480", "QualityFragment")
        chooseRowAndGoOn(activity, "80 %")

        val settings = startedRequest().settings as CompressionSettings.Resolution
        assertEquals(listOf(640, 480, 80), listOf(settings.width, settings.height, settings.quality))
    }

    /** MainActivity started by another app with the given intent, on the device. */
    private fun startedWith(intent: Intent): MainActivity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

    private fun previewList(activity: MainActivity): RecyclerView =
        (activity.supportFragmentManager.fragments.filterIsInstance<PreviewFragment>().single().requireView() as ViewGroup).children.filterIsInstance<RecyclerView>().single()

    @Test
    fun twoSharedPhotosArePreviewedZoomedAndHandedOnToTheCompressMode() {
        val shared = device().take(2)
        val activity = startedWith(Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/jpeg").putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(shared)))
        val texts = { activity.window.decorView.texts() }
        idleUntil { "2 photos found" in texts() }
        assertEquals(listOf("PreviewFragment"), visibleScreens(activity))
        val list = previewList(activity)
        assertEquals(2, list.adapter!!.itemCount)

        list.getChildAt(0).performClick()
        val zoom = shadowOf(activity).nextStartedActivity
        assertEquals(ZoomActivity::class.java.name, zoom.component!!.className)
        assertTrue(zoom.getParcelableExtra("IMAGE_SOURCE_EXTRA", ImageSource2::class.java)!!.uri in shared)

        (list.parent as View).findViewById<View>(R.id.primaryButton).performClick()
        idleUntil { "2 photos" in texts() }
        assertEquals(listOf("AldeTorFragment"), visibleScreens(activity))
    }

    @Test
    fun aViewedPhotoIsPreviewedAlone() {
        val activity = startedWith(Intent(Intent.ACTION_VIEW).setDataAndType(device().first(), "image/jpeg"))
        idleUntil { "1 photos found" in activity.window.decorView.texts() }

        assertEquals(1, previewList(activity).adapter!!.itemCount)
    }

    @Test
    fun aShareWithoutAPhotoLeavesTheHomeScreen() {
        device()
        val activity = startedWith(Intent(Intent.ACTION_SEND).setType("image/jpeg"))
        idleUntil { activity.supportFragmentManager.fragments.any { it is FileListFragment } }

        assertEquals(listOf("FileListFragment"), visibleScreens(activity))
    }
}
