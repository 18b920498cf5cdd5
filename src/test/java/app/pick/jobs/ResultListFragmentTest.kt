/*
 * Takes MainScreen through a compress job on two photos, then presses each control of the result
 * screen and checks the files on disk, the stored results and the fragment that ends up visible.
 * Most tests start with results(), which starts the job and waits until the result list holds
 * results; each action is a view click, and idleUntil polls for its outcome. Outputs come from the
 * screen's view model and originals from each result's input source, and files are compared by
 * their bytes. tearDown closes the screen after every test.
 */
package app.pick.jobs

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.pm.ProviderInfo
import android.provider.DocumentsContract
import host.documents.ExternalStorageProvider
import org.robolectric.Robolectric
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import androidx.exifinterface.media.ExifInterface
import app.di.PreferenceKeys
import app.rx.state.RxValueState
import org.koin.core.qualifier.named
import testing.PaidStore
import app.compare.CompareFragment
import app.filelist.FileListFragment
import app.util.FileSizeFormatter
import com.quarerex.R
import imageresize.facade.ImageFacade
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import storage.compress.ImageRepository
import testing.MainScreen
import testing.idleUntil
import testing.texts
import java.io.File

/** The results of a job on two photos as MainActivity shows them, and each action on them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResultListFragmentTest {
    @get:Rule
    val folder = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        MainScreen.close()
    }

    /** The result screen after a job on the first two photos, its results read. */
    private fun MainScreen.results(): ResultListFragment {
        startJob()
        // Polls, with the longer limit a job needs, for a result list whose view model already
        // holds results.
        idleUntil(20) { visible().any { it is ResultListFragment && it.getViewModel<ResultListViewModel>().results.value!!.isNotEmpty() } }
        // If there is no single result screen, the failure lists the visible fragments and texts.
        return visible().filterIsInstance<ResultListFragment>().singleOrNull() ?: throw AssertionError("no results: ${visible()} ${texts()}")
    }

    /**
     * The view model is looked up through Koin on the fragment.
     */
    private fun ResultListFragment.model() = getViewModel<ResultListViewModel>()

    /**
     * The stored results, from the repository's first emission.
     */
    private fun MainScreen.stored() = koin.get<ImageRepository>().loadFirst().blockingGet()

    private fun ResultListFragment.press(id: Int) = requireView().findViewById<View>(id).performClick()

    @Test
    fun theResultsShowTheirTotalsAndARowEachAndARowOpensTheComparison() = with(MainScreen(app, folder)) {
        val screen = results()
        val results = stored()
        val list = screen.binding.recyclerView
        // Each position is scrolled into view and the looper idled once, so its view holder is
        // bound before its texts are read.
        val shown = (0 until list.adapter!!.itemCount).flatMap { position ->
            list.scrollToPosition(position)
            idleUntil { true }
            list.findViewHolderForAdapterPosition(position)!!.itemView.texts()
        }
        // A failure message listing what was shown and each result's input and output sizes.
        val message = "$shown ${results.map { it.inputSize to it.outputSize }}"
        // The totals show the photo count and the summed input and output sizes.
        assertTrue(message, "2 photos" in shown)
        assertTrue(message, FileSizeFormatter.formatKbOrMb(results.sumOf { it.inputSize }) in shown)
        assertTrue(message, FileSizeFormatter.formatKbOrMb(results.sumOf { it.outputSize }) in shown)
        // Each row shows its own output size.
        results.forEach { assertTrue(message, FileSizeFormatter.formatKbOrMb(it.outputSize) in shown) }
        // Three items: the totals, then one row for each result.
        assertEquals(3, list.adapter!!.itemCount)

        // Clicking the last row opens the comparison screen in place of the list.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idleUntil { visible().any { it is CompareFragment } }
        assertEquals(listOf(CompareFragment::class.java), visible().map { it.javaClass })
    }

    @Test
    fun saveWritesTheCompressedPhotosIntoTheOutputFolderAndMarksThemSaved() = with(MainScreen(app, folder)) {
        val screen = results()
        // The outputs are taken before saving, for the byte comparison.
        val outputs = screen.model().outputs()
        // Here the title text works as the save button.
        screen.binding.titleText.performClick()
        // Saving is finished once every stored result is marked saved.
        idleUntil { stored().all { it.isSaved } }

        // The save folder is the facade's current settings folder, read as a file path.
        val saved = File(koin.get<ImageFacade>().getCurrentSettings().docFile.uri.path!!).listFiles()!!
        // Compared as sets of byte lists, so neither file order nor file names matter.
        assertEquals(outputs.map { File(it.uri.path!!).readBytes().toList() }.toSet(), saved.map { it.readBytes().toList() }.toSet())
        // Every saved name ends in jpg after its first dot.
        assertEquals(listOf("jpg"), saved.map { it.name.substringAfter('.') }.distinct())
        // Once saved, Save is disabled and the title is hidden.
        idleUntil { !screen.model().saveEnabled.get() }
        assertEquals(View.GONE, screen.binding.titleText.visibility)
    }

    @Test
    fun aFolderChosenInTheDocumentsPickerReceivesTheSavedPhotos() = with(MainScreen(app, folder)) {
        // Registers a documents provider so that the tree uri the picker returns can be resolved.
        val documents = ProviderInfo().apply {
            authority = ExternalStorageProvider.AUTHORITY
            exported = true
            grantUriPermissions = true
            // Both reading and writing require MANAGE_DOCUMENTS.
            readPermission = Manifest.permission.MANAGE_DOCUMENTS
            writePermission = Manifest.permission.MANAGE_DOCUMENTS
        }
        // The provider's root is the screen's volume, where Chosen is then created.
        Robolectric.buildContentProvider(ExternalStorageProvider::class.java).create(documents).get().setRoot(volume)
        val chosen = File(volume, "Chosen").apply { mkdirs() }
        val screen = results()
        screen.press(R.id.folder_button)
        // The folder button starts the tree picker for a result.
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.action)
        // The user picks the folder in the host's documents picker.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(DocumentsContract.buildTreeDocumentUri(ExternalStorageProvider.AUTHORITY, "primary:Chosen")))
        // One idle round lets the activity handle the result before saving.
        idleUntil { true }
        screen.binding.titleText.performClick()
        idleUntil { stored().all { it.isSaved } }

        val outputs = screen.model().outputs().map { File(it.uri.path!!).readBytes().toList() }.toSet()
        // The saved photos are in the chosen folder.
        assertEquals(outputs, chosen.listFiles()!!.map { it.readBytes().toList() }.toSet())
    }

    @Test
    fun shareHandsTheCompressedPhotosToTheChooser() = with(MainScreen(app, folder)) {
        // One activity is registered for the share intent, so the chooser has a target.
        val send = Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*")
        shadowOf(app.packageManager).addResolveInfoForIntent(send, ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "other.app"; name = "other.app.Share" } })
        val screen = results()
        screen.press(R.id.share_button)
        // Waits until the chooser has started.
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the SEND_MULTIPLE intent, whose streams are the shared uris.
        val streams = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // Each uri is read through the content resolver, so the shared bytes are what another app
        // would receive.
        val shared = streams.map { app.contentResolver.openInputStream(it)!!.use { input -> input.readBytes().toList() } }.toSet()
        assertEquals(screen.model().outputs().map { File(it.uri.path!!).readBytes().toList() }.toSet(), shared)
    }

    @Test
    fun replaceOverwritesTheOriginalsWithTheCompressedPhotos() = with(MainScreen(app, folder)) {
        val screen = results()
        // Each original file is paired with its output bytes, read before the replace changes
        // anything.
        val pairs = screen.model().results.value!!.map { File(it.inputSource!!.mediaStoreModel!!.path!!) to File(it.outputSource!!.uri.path!!).readBytes() }
        screen.press(R.id.replace_button)
        idleUntil { stored().all { it.isReplaced } }

        // Each original now holds exactly the compressed bytes.
        pairs.forEach { (original, compressed) -> assertTrue(original.readBytes().contentEquals(compressed)) }
    }

    @Test
    fun aCompressedPhotoLostBeforeTheReplaceLeavesItsOriginalWhole() = with(MainScreen(app, folder)) {
        val screen = results()
        val first = screen.model().results.value!!.first()
        val original = File(first.inputSource!!.mediaStoreModel!!.path!!)
        val bytes = original.readBytes()
        // The first output file is deleted before Replace is pressed.
        File(first.outputSource!!.uri.path!!).delete()
        screen.press(R.id.replace_button)
        // Waits on the loading flag, not on the stored replaced flags.
        idleUntil { !screen.model().loading.get() }

        // The original keeps its old bytes.
        assertTrue(original.readBytes().contentEquals(bytes))
    }

    @Test
    fun deleteRemovesTheOriginals() = with(MainScreen(app, folder)) {
        val screen = results()
        val originals = screen.model().results.value!!.map { File(it.inputSource!!.mediaStoreModel!!.path!!) }
        screen.press(R.id.delete_button)
        idleUntil { originals.none { it.exists() } }

        // A single photo file remains: the one that was not in the job.
        assertEquals(1, photoFiles.count { it.exists() })
    }

    @Test
    fun closeDropsTheResultsAndGoesHome() = with(MainScreen(app, folder)) {
        val screen = results()
        screen.press(R.id.btn_close)
        idleUntil { visible().any { it is FileListFragment } }

        assertEquals(listOf(FileListFragment::class.java), visible().map { it.javaClass })
        // Closing also clears the stored results.
        assertEquals(emptyList<Any>(), stored())
    }


    @Test
    @Config(shadows = [PaidStore::class], instrumentedPackages = ["com.android.billingclient.api"])
    fun savedPhotosKeepTheOriginalsDetailsOnlyWhileCopyExifIsOn() = with(MainScreen(app, folder)) {
        // A camera make is written into each photo's EXIF, to be looked for in the saved files.
        photoFiles.forEach { ExifInterface(it).apply { setAttribute(ExifInterface.TAG_MAKE, "TestCam"); saveAttributes() } }
        // The copy-EXIF preference, taken from Koin under its named key.
        val copyExif = koin.get<RxValueState<Boolean>>(named(PreferenceKeys.COPY_EXIF))
        val output = File(koin.get<ImageFacade>().getCurrentSettings().docFile.uri.path!!)
        // Runs a job, saves, waits, then reads the make from every file in the output folder.
        val savedMakes = { results().binding.titleText.performClick(); idleUntil { stored().all { it.isSaved } }; output.listFiles()!!.map { ExifInterface(it).getAttribute(ExifInterface.TAG_MAKE) } }
        copyExif.set(true)
        assertEquals(listOf("TestCam", "TestCam"), savedMakes())

        // The next job, with copy EXIF turned off: its saved photos carry none.
        output.listFiles()!!.forEach { it.delete() }
        // Closes this result screen and waits until home shows and the stored results are empty,
        // so the next job starts clean.
        visible().filterIsInstance<ResultListFragment>().single().press(R.id.btn_close)
        idleUntil { visible().any { it is FileListFragment } && stored().isEmpty() }
        copyExif.set(false)
        // With copying off, neither saved file carries a make.
        assertEquals(listOf(null, null), savedMakes())
    }

    @Test
    fun whenNoPhotoCameOutTheScreenOffersToTryAgain() = with(MainScreen(app, folder)) {
        // The photos go before the job reads them: both results are failures.
        compressModeWithTwoPhotos().forEach { it.delete() }
        // The screens are walked by hand instead of with startJob: the mode row, then Medium, then
        // the service run.
        chooseRowAndGoOn("Make the photos smaller")
        idleUntil { visible().any { it is app.smaller.SmallerFragment } }
        chooseRowAndGoOn("Medium")
        runService()
        // Waits until the result list shows its placeholder layout.
        idleUntil(20) { visible().any { it is ResultListFragment && it.requireView().findViewById<View>(R.id.placeholder_layout).visibility == View.VISIBLE } }
        val screen = visible().filterIsInstance<ResultListFragment>().single()
        // With no output, Save stays disabled.
        assertFalse(screen.model().saveEnabled.get())
        assertTrue(app.getString(R.string.result_none) in screen.requireView().texts())

        // The placeholder button leaves the result screen and clears the stored results.
        screen.press(R.id.placeholder_button)
        idleUntil { stored().isEmpty() && visible().none { it is ResultListFragment } }
        assertEquals(emptyList<Any>(), stored())
    }
}
