package app.filelist

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import app.filelist.dialog.FileListBottomSheet
import app.gallery.item.PhotoItem
import app.compression.CompressionSettings
import app.compress.CompressorRequest
import app.sizelist.FileSizeFragment
import app.smaller.SmallerFragment
import app.util.FileSizeFormatter
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.quarerex.R
import com.quarerex.compressor.CompressorService
import com.quarerex.view.selected.SelectedBottomBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testing.MainScreen

/** The home screen as MainActivity shows it, with photos from the media store: compressing a selection, deleting one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileListFragmentTest {
    @get:Rule
    val folder = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        MainScreen.close()
    }

    /** The selection bar's options button, then one of the options in the sheet it opens. */
    private fun MainScreen.chooseOption(option: Int) {
        (home.requireView() as ViewGroup).children.filterIsInstance<SelectedBottomBar>().single().binding.secondButton.performClick()
        idleUntil { activity.supportFragmentManager.fragments.any { it is FileListBottomSheet } }
        activity.supportFragmentManager.fragments.filterIsInstance<FileListBottomSheet>().single().requireView().findViewById<View>(option).performClick()
    }

    @Test
    fun twoSelectedPhotosAndTheCompressButtonOpenTheCompressModeWithTheirCountAndSize() = with(MainScreen(app, folder)) {
        val photos = photos().take(2)
        compressModeWithTwoPhotos()

        assertEquals(listOf("AldeTorFragment"), visible().map { it.javaClass.simpleName })
        val shown = texts()
        assertTrue(shown.toString(), "2 photos" in shown && FileSizeFormatter.formatKbOrMb(photos.sumOf { it.imageSource.size }) in shown)
    }

    @Test
    fun theSelectionsDeleteOptionAsksForConfirmationAndThenDeletesThePhoto() = with(MainScreen(app, folder)) {
        val photo = photos().first()
        select(listOf(photo))
        chooseOption(R.id.delete)
        idleUntil { ShadowDialog.getLatestDialog() is MaterialDialog }
        assertEquals(photoFiles.size, photoFiles.count { it.exists() })

        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        idleUntil { photos().size == photoFiles.size - 1 }

        val path = { item: PhotoItem -> item.imageSource.mediaStoreModel!!.path }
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

        assertEquals(250 * 1024L, (startedRequest().settings as CompressionSettings.FileSize).fileSizeBytes)
    }

    @Test
    fun makingThePhotosSmallerHandsTheChosenPercentageToTheCompressorService() = with(MainScreen(app, folder)) {
        compressModeWithTwoPhotos()
        chooseRowAndGoOn("Make the photos smaller")
        idleUntil { visible().any { it is SmallerFragment } }
        chooseRowAndGoOn("Medium")

        assertEquals(50, (startedRequest().settings as CompressionSettings.Percentage).percentage)
    }

    private fun MainScreen.startedRequest(): CompressorRequest =
        startedService().getParcelableExtra(CompressorService.RequestKey, CompressorRequest::class.java)!!
}
