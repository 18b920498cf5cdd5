/*
 * Each test drives MainActivity through the MainScreen helper with the temporary folder, waits
 * with idleUntil for asynchronous work, and reads the outcome from visible fragments, shown texts,
 * started activities or the intent of the started compressor service. The private helpers wrap the
 * recurring steps: opening the selection sheet's options, reading the request handed to the
 * service, moving between screens, and finding the preview list.
 */
package app.filelist

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.graphics.drawable.BitmapDrawable
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.children
import androidx.core.view.isVisible
import app.filelist.dialog.FileListBottomSheet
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
import app.util.FileSizeFormatter
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.customview.getCustomView
import com.quarerex.R
import com.quarerex.ads.rewarded.RewardedAdActivity
import com.quarerex.compressor.CompressorService
import com.quarerex.infrastructure.zoom.ZoomActivity
import com.quarerex.view.selected.SelectedBottomBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testing.MainScreen
import testing.idleUntil

/**
 * MainActivity with photos from the media store: the home screen compressing a selection (by file size, smaller, quality) or
 * deleting one, and photos another app shares previewed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileListFragmentTest {
    /**
     * A fresh folder for each test, handed to every MainScreen.
     */
    @get:Rule
    val folder = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs after each test, failed ones included.
     */
    @After
    fun tearDown() {
        MainScreen.close()
    }

    /** The selection bar's options button, then one of the options in the sheet it opens. */
    private fun MainScreen.chooseOption(option: Int) {
        (home.requireView() as ViewGroup).children.filterIsInstance<SelectedBottomBar>().single().binding.secondButton.performClick()
        // The sheet opens asynchronously, so its fragment is awaited before the option is looked
        // up; single() fails when there are no sheets or several.
        idleUntil { activity.supportFragmentManager.fragments.any { it is FileListBottomSheet } }
        activity.supportFragmentManager.fragments.filterIsInstance<FileListBottomSheet>().single().requireView().findViewById<View>(option).performClick()
    }

    @Test
    fun twoSelectedPhotosAndTheCompressButtonOpenTheCompressModeWithTheirCountAndSize() = with(MainScreen(app, folder)) {
        // The first two photos are the ones the compress mode is expected to count, and their
        // sizes sum to the total it prints.
        val photos = photos().take(2)
        compressModeWithTwoPhotos()

        assertEquals(listOf("AldeTorFragment"), visible().map { it.javaClass.simpleName })
        val shown = texts()
        // The shown texts serve as the failure message, so a miss prints what was on screen.
        assertTrue(shown.toString(), "2 photos" in shown && FileSizeFormatter.formatKbOrMb(photos.sumOf { it.imageSource.size }) in shown)
    }

    @Test
    fun eachPhotoAndAlbumCellShowsThePictureItself() = with(MainScreen(app, folder)) {
        // Collects every view with id photoView, which must be an ImageView, walking down through
        // view groups; other leaves give nothing.
        fun View.pictures(): List<ImageView> =
            if (id == R.id.photoView) listOf(this as ImageView) else (this as? ViewGroup)?.children?.flatMap { it.pictures() }?.toList().orEmpty()
        val pictures = { activity.window.decorView.pictures() }
        // Waits until cells exist and every one holds a bitmap; without isNotEmpty, an empty list
        // would pass all() vacuously.
        idleUntil { pictures().isNotEmpty() && pictures().all { it.drawable is BitmapDrawable } }

        assertTrue(pictures().map { it.drawable }.toString(), pictures().all { it.drawable is BitmapDrawable })
    }

    @Test
    fun theSelectionsDeleteOptionAsksForConfirmationAndThenDeletesThePhoto() = with(MainScreen(app, folder)) {
        val photo = photos().first()
        select(listOf(photo))
        chooseOption(R.id.delete)
        idleUntil { ShadowDialog.getLatestDialog() is MaterialDialog }
        // Before the dialog is answered, every prepared file still exists.
        assertEquals(photoFiles.size, photoFiles.count { it.exists() })

        val delete = (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE)
        assertEquals(app.getString(R.string.delete), delete.text.toString())
        delete.performClick()
        // Waits until the list has one photo fewer than there are prepared files.
        idleUntil { photos().size == photoFiles.size - 1 }

        val path = { item: PhotoItem -> item.imageSource.mediaStoreModel!!.path }
        // Exactly the selected photo's file is gone, and the list shows the remaining files.
        assertEquals(listOf(path(photo)), photoFiles.filter { !it.exists() }.map { it.path })
        assertEquals(photoFiles.filter { it.exists() }.map { it.path }.toSet(), photos().map(path).toSet())
    }

    @Test
    fun theSelectionsShareOptionOffersThePhotosToOtherApps() = with(MainScreen(app, folder)) {
        val send = Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*")
        shadowOf(app.packageManager).addResolveInfoForIntent(send, ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "other.app"; name = "other.app.Share" } })
        select(photos().take(2))
        chooseOption(R.id.share)
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // filterEquals compares action, type, data, class, package and categories but not extras,
        // so the stream list is checked separately.
        val shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(shared.filterEquals(send))
        assertEquals(2, shared.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.size)
    }

    @Test
    fun compressingByFileSizeHandsTheChosenSizeToTheCompressorService() = with(MainScreen(app, folder)) {
        compressModeWithTwoPhotos()
        chooseRowAndGoOn("File size")
        idleUntil { visible().any { it is FileSizeFragment } }
        chooseRowAndGoOn("250 kB")

        // 250 kB is expected as 250 * 1024 = 256000 bytes.
        assertEquals(250 * 1024L, (startedRequest().settings as CompressionSettings.FileSize).fileSizeBytes)
    }

    @Test
    fun makingThePhotosSmallerHandsTheChosenPercentageToTheCompressorService() = with(MainScreen(app, folder)) {
        compressModeWithTwoPhotos()
        chooseRowAndGoOn("Make the photos smaller")
        idleUntil { visible().any { it is SmallerFragment } }
        chooseRowAndGoOn("Medium")

        // The Medium row is expected to mean 50 percent.
        assertEquals(50, (startedRequest().settings as CompressionSettings.Percentage).percentage)
    }

    @Test
    fun selectingPastTheFreeLimitOffersARewardedAdWhoseRewardLetsTheSelectionGoOn() {
        // A batch limit of 1 lets only the first selection through for free; the property is
        // cleared in finally so that it does not leak into other tests.
        System.setProperty("remoteconfig.batch_limit", "1")
        // The user gave consent to ads at the intro; the consent form's stand-in keeps it there.
        app.getSharedPreferences("ump_consent", 0).edit().putBoolean("consent_obtained", true).commit()
        try {
            with(MainScreen(app, folder)) {
                val (first, second) = photos()
                select(listOf(first))
                select(listOf(second))
                // Selecting the second photo past the limit starts another activity instead of
                // checking the photo.
                idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
                assertEquals(listOf(true, false), listOf(first.isChecked(), second.isChecked()))

                // The started intent is turned into a real RewardedAdActivity so that its buttons
                // can be pressed.
                val offer = Robolectric.buildActivity(RewardedAdActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
                idleUntil { offer.binding.thirdButton.isVisible }
                offer.binding.thirdButton.performClick()
                idleUntil { offer.binding.secondButton.isVisible }
                offer.binding.secondButton.performClick()
                // Each button appears asynchronously; the offer is done once the activity
                // finishes.
                idleUntil { offer.isFinishing }

                // With the reward earned, the same selection now goes through.
                select(listOf(second))
                idleUntil { second.isChecked() }
                assertEquals(listOf(true, true), listOf(first.isChecked(), second.isChecked()))
            }
        } finally {
            System.clearProperty("remoteconfig.batch_limit")
        }
    }

    /**
     * Reads the request stored under CompressorService.RequestKey in the intent from
     * startedService(); !! fails the test when there is none.
     */
    private fun MainScreen.startedRequest(): CompressorRequest =
        startedService().getParcelableExtra(CompressorService.RequestKey, CompressorRequest::class.java)!!

    private fun MainScreen.visibleScreens() = visible().map { it.javaClass.simpleName }

    /** Taps the row and next, then waits for the screen named. */
    private fun MainScreen.chooseRowAndGoOnTo(text: String, screen: String) {
        chooseRowAndGoOn(text)
        // Compares the whole list, so it also waits for the previous screen to be gone.
        idleUntil { visibleScreens() == listOf(screen) }
    }

    @Test
    fun compressingByQualityHandsTheChosenQualityToTheCompressorService() = with(MainScreen(app, folder)) {
        compressModeWithTwoPhotos()
        chooseRowAndGoOnTo("Quality", "QualityFragment")
        // The 70 % row is read back as quality, not as percentage.
        chooseRowAndGoOn("70 %")

        assertEquals(70, (startedRequest().settings as CompressionSettings.Percentage).quality)
    }

    @Test
    fun theCustomQualityRowAsksForTheQualityThatIsHandedToTheCompressorService() = with(MainScreen(app, folder)) {
        compressModeWithTwoPhotos()
        chooseRowAndGoOnTo("Quality", "QualityFragment")
        // chooseRow returns the screen's view, used later for its primary button.
        val screen = chooseRow("Custom")
        idleUntil { ShadowDialog.getLatestDialog() is MaterialDialog }
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        (dialog.getCustomView() as EditText).setText("42")
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        idleUntil { true }
        val picker = activity.supportFragmentManager.fragments.filterIsInstance<QualityFragment>().single().getViewModel<QualityPicker>()
        // Exactly one radio item is selected, and it is the custom one holding 42.
        assertEquals(listOf(true to 42), picker.items.filterIsInstance<RadioItem>().filter { it.selectedObservable.get() }.map { it.isCustom to it.value })
        // The primary button is pressed only after the custom value is in the picker.
        screen.findViewById<View>(R.id.primaryButton).performClick()

        assertEquals(42, (startedRequest().settings as CompressionSettings.Percentage).quality)
    }

    @Test
    fun jpegsResizedToAResolutionGetTheirQualityChosenBeforeTheJobStarts() = with(MainScreen(app, folder)) {
        compressModeWithTwoPhotos()
        chooseRowAndGoOnTo("Resolution and quality", "ResolutionFragment")
        // Choosing a resolution for JPEGs leads to the quality screen instead of starting the job.
        chooseRowAndGoOnTo("640 x 480", "QualityFragment")
        chooseRowAndGoOn("80 %")

        val settings = startedRequest().settings as CompressionSettings.Resolution
        // Width, height and quality all arrive in one Resolution settings object.
        assertEquals(listOf(640, 480, 80), listOf(settings.width, settings.height, settings.quality))
    }

    /**
     * The RecyclerView directly under PreviewFragment's root; single() fails when there are none
     * or several.
     */
    private fun MainScreen.previewList(): RecyclerView =
        (activity.supportFragmentManager.fragments.filterIsInstance<PreviewFragment>().single().requireView() as ViewGroup).children.filterIsInstance<RecyclerView>().single()

    @Test
    fun twoSharedPhotosArePreviewedZoomedAndHandedOnToTheCompressMode() {
        var shared = emptyList<Uri>()
        // The lambda gets the uris of the prepared photos and returns the incoming intent; the
        // first two uris are kept for the zoom check.
        with(MainScreen(app, folder) { uris ->
            shared = uris.take(2)
            Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/jpeg").putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(shared))
        }) {
            idleUntil { "2 photos found" in texts() }
            assertEquals(listOf("PreviewFragment"), visibleScreens())
            val list = previewList()
            assertEquals(2, list.adapter!!.itemCount)

            // Tapping a preview row starts ZoomActivity with that row's ImageSource2, whose uri
            // must be one of the shared two.
            list.getChildAt(0).performClick()
            val zoom = shadowOf(activity).nextStartedActivity
            assertEquals(ZoomActivity::class.java.name, zoom.component!!.className)
            assertTrue(zoom.getParcelableExtra("IMAGE_SOURCE_EXTRA", ImageSource2::class.java)!!.uri in shared)

            (list.parent as View).findViewById<View>(R.id.primaryButton).performClick()
            idleUntil { "2 photos" in texts() }
            assertEquals(listOf("AldeTorFragment"), visibleScreens())
        }
    }

    @Test
    fun aViewedPhotoIsPreviewedAlone() = with(MainScreen(app, folder) { Intent(Intent.ACTION_VIEW).setDataAndType(it.first(), "image/jpeg") }) {
        idleUntil { "1 photos found" in texts() }

        // ACTION_VIEW carries a single uri as its data, so there is one preview row.
        assertEquals(1, previewList().adapter!!.itemCount)
    }

    @Test
    fun aShareWithoutAPhotoLeavesTheHomeScreen() = with(MainScreen(app, folder) { Intent(Intent.ACTION_SEND).setType("image/jpeg") }) {
        // A SEND with no stream falls back to the home list, which is awaited before the visible
        // screens are checked.
        idleUntil { activity.supportFragmentManager.fragments.any { it is FileListFragment } }

        assertEquals(listOf("FileListFragment"), visibleScreens())
    }
}
