package com.quarerex.infrastructure.pick

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.facebook.FacebookSdk
import com.quarerex.R
import com.quarerex.view.PhotoView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testing.MediaFolder
import testing.idleUntil
import testing.startAppKoin
import java.io.File

/** Another app asks this one for photos: the picker shows the device's photos and Done answers with the picked ones. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PickActivityTest {
    @get:Rule
    val folder = TemporaryFolder()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set by pick and read by the tests to compare bytes; it is lateinit, so every test must call
     * pick first.
     */
    private lateinit var photos: List<File>

    @After
    fun tearDown() {
        stopKoin()
    }

    /** PickActivity started by another app's [request], on a device with two photos, its two photo cells shown. */
    private fun pick(request: Intent): Pair<PickActivity, List<View>> {
        val media = MediaFolder(app, folder.root)
        // The two photos are 40x30 and 20x10, so their bytes differ and each returned uri can be
        // matched to a single file.
        photos = listOf(media.photo("Camera/a.jpg", 40, 30), media.photo("Camera/b.jpg", 20, 10))
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        media.addPrimaryVolume(folder.newFolder("volume"))
        @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(app)
        startAppKoin(app)
        val activity = Robolectric.buildActivity(PickActivity::class.java, request.setType("image/*")).setup().get()
        var cells = emptyList<View>()
        idleUntil {
            // Cells lie two levels down: the pager's children, their children, the RecyclerViews
            // among those, and finally the rows that hold a PhotoView.
            cells = activity.binding.viewPager.children.flatMap { (it as? ViewGroup)?.children.orEmpty() }
                .filterIsInstance<RecyclerView>().flatMap { it.children }.filter { (it as ViewGroup).children.any { it is PhotoView } }.toList()
            cells.size == photos.size
        }
        assertEquals(photos.size, cells.size)
        return activity to cells
    }

    private fun done(activity: PickActivity) {
        activity.binding.bottomBar.findViewById<View>(R.id.primaryButton).performClick()
        idleUntil { true }
    }

    /** The bytes behind a returned uri, read as the calling app would. */
    private fun Uri.bytes() = app.contentResolver.openInputStream(this)!!.use { it.readBytes() }

    @Test
    fun pickingOnePhotoAndDoneAnswersItsUriWithAReadGrant() {
        val (activity, cells) = pick(Intent(Intent.ACTION_PICK))
        // The bottom bar stays hidden while nothing is picked; the first click below should make
        // it appear.
        assertEquals(View.GONE, activity.binding.bottomBar.visibility)

        cells[0].performClick()
        idleUntil { activity.binding.bottomBar.visibility == View.VISIBLE }
        done(activity)

        val result = shadowOf(activity)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val answer = result.resultIntent
        // The calling app can read the uri only with this grant, so the flag must be set on the
        // answer.
        assertTrue(answer.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        assertEquals("image/jpeg", answer.type)
        // The bytes must equal those of one of the two photos; the test does not fix which photo
        // cells[0] shows.
        assertTrue(photos.any { it.readBytes().contentEquals(answer.data!!.bytes()) })
    }

    @Test
    fun getContentForSeveralAndTwoPickedAnswersAClipDataOfBoth() {
        val (activity, cells) = pick(Intent(Intent.ACTION_GET_CONTENT).putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true))

        // Clicking every cell picks both photos.
        cells.forEach { it.performClick() }
        done(activity)

        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val answer = result.resultIntent
        assertTrue(answer.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // With several photos picked, the answer puts them in clipData and leaves data null.
        assertNull(answer.data)
        val clip = answer.clipData!!
        assertEquals(2, clip.itemCount)
        // Compared as sets of byte lists, because the order is not fixed and arrays lack equality
        // by content.
        assertEquals(photos.map { it.readBytes().toList() }.toSet(), (0 until clip.itemCount).map { clip.getItemAt(it).uri.bytes().toList() }.toSet())
    }

    @Test
    fun doneWithNonePickedOffersToLeaveAndLeavingAnswersCancelled() {
        val (activity, cells) = pick(Intent(Intent.ACTION_PICK))
        // A second click on the same cell un-picks it, so nothing is picked and the bar hides
        // again.
        cells[0].performClick()
        cells[0].performClick()
        idleUntil { activity.binding.bottomBar.visibility == View.GONE }

        done(activity)
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertTrue(dialog.isShowing)
        // The positive button leaves the picker, and the activity then finishes with
        // RESULT_CANCELED.
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        idleUntil { activity.isFinishing }

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
