/*
 * Builds the real home-screen view model over PNG photos written into a temporary folder, and
 * drives it through the listeners and calls its list rows and menu use. Each test writes its
 * photos first, then calls viewModel(), which loads the files and spins the main looper until
 * loading ends. The compression records and output path are mutable fields that the fakes read on
 * demand, so a test sets them before building the model. Messages are captured with a test
 * observer, and idleUntil polls for results that arrive after a background hop.
 */
package app.filelist

import testing.NoAnalytics
import testing.MediaFolder
import android.Manifest
import android.app.Application
import android.graphics.Bitmap
import android.os.Looper
import album.AlbumQuery
import analytics.AnalyticsEvents
import analytics.delete.DeleteAnalytics
import adslot.AdSlot
import app.billing.PremiumFeature
import app.billing.PremiumManager
import app.compress.CompressedImagesRepository
import app.filelist.item.AlbumItem
import app.filelist.item.ExpandableTabItem
import app.filelist.item.ItemModel
import app.filelist.item.TabItem
import app.gallery.item.PhotoItem
import app.remoteconfig.PreferencesRepository
import app.settings.output.ImageCompressor
import app.stats.StatsRepository
import app.rewarded.RewardRegistry
import app.support.AppContextWrapper
import billing2.BillingRepository
import com.quarerex.BR
import com.quarerex.premium.PremiumFeatureManager
import imageresize.facade.ImageFacade
import kotlinx.serialization.json.Json
import me.tatarka.bindingcollectionadapter2.ItemBinding
import model.Action
import model.FileModel
import io.reactivex.rxjava3.core.Single
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * The home screen's rules through its view model, on photos that the media store stand-in serves from a
 * folder: albums by bucket, the selection limit of a user who is not premium, and deleting the selection.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileListViewModelTest {
    /**
     * JUnit makes a fresh folder for each test and removes it afterwards, so photos never carry
     * over between tests.
     */
    @get:Rule
    val folder = TemporaryFolder()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * A single registry is shared by the test and the view model's premium manager, so a test can
     * grant a feature partway through with addFeature.
     */
    private val rewards = RewardRegistry()

    /**
     * Set in setUp because it needs folder.root, which exists only once the rule has run.
     */
    private lateinit var media: MediaFolder

    /**
     * Every photo is a 4 x 3 PNG, so tests tell photos apart only by their path and folder.
     */
    private fun photo(path: String) = media.photo(path, 4, 3, Bitmap.CompressFormat.PNG)

    /** The compressed-file records and the output folder; by default none: every photo is an original. */
    private var records = emptyList<FileModel>()
    /**
     * Returned by the proxy below for getOutputPath.
     */
    private var outputPath: String? = null
    /**
     * The records are read when the Single is subscribed, not when this object is made, so a test
     * can still assign them before the view model loads.
     */
    private val stats = object : StatsRepository { override fun getCompressedFiles() = Single.fromCallable { records } }
    /**
     * A dynamic proxy implements ImageCompressor with only getOutputPath answered: it returns the
     * current outputPath, and every other method answers null.
     */
    private val output = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ImageCompressor::class.java)) { _, m, _ ->
        if (m.name == "getOutputPath") outputPath else null
    } as ImageCompressor

    @Before
    fun setUp() {
        media = MediaFolder(app, folder.root)
        // Without this grant the reader fails with NeedPermissions, as HomeGalleryTest checks, and
        // the tabs would stay empty.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
    }

    /**
     * Wires the view model to real repositories over the app context and one shared image facade,
     * then loads the files and waits until the loading flag clears.
     */
    private fun viewModel(): FileListViewModel {
        val analytics = NoAnalytics
        val deleteAnalytics = DeleteAnalytics(analytics, AnalyticsEvents(analytics))
        val facade = ImageFacade.Builder(app).build()
        return FileListViewModel(
            CompressedImagesRepository(stats, output, facade), facade, AppContextWrapper(app), deleteAnalytics,
            PreferencesRepository(app, Json), PremiumFeatureManager(PremiumManager(BillingRepository(app) { }), rewards),
            AlbumQuery.create(app)
        ).also { it.loadFiles(); idleUntil { !it.loading.get() } }
    }

    /**
     * Each round runs every due task on the paused main looper, checks done, then sleeps 10 ms so
     * background threads can post back. After 500 rounds it returns silently, so a timeout shows
     * up as a failed assertion in the caller.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    /**
     * The tests rely on tab order: 0 is all photos, 1 is albums, and 2 is the compressed tab,
     * which one test reads by index.
     */
    private val FileListViewModel.albumTab get() = tabItems[1] as ExpandableTabItem
    private val FileListViewModel.photoTab get() = tabItems[0] as TabItem

    /** The listener a row's binding gets, as the list adapter hands it to the row. */
    private fun ExpandableTabItem.albumListener(album: AlbumItem): PhotoItemListener =
        ItemBinding.of(itemBinding).apply { onItemBind(0, album) }.extraBinding(BR.itemClickListener) as PhotoItemListener

    @Test
    fun thePhotosAreGroupedIntoOneAlbumPerFolderAndAnOpenedAlbumListsItsPhotosUnderItsName() {
        // Three photos in two folders; each folder name becomes an album title.
        photo("Camera/a.png"); photo("Trips/b.png"); photo("Camera/c.png")
        val vm = viewModel()

        val albums = vm.albumTab.items.filterIsInstance<AlbumItem>()
        // The subtitle is the album's photo count as text: Camera holds a.png and c.png, so its
        // subtitle is "2".
        assertEquals(mapOf("Camera" to "2", "Trips" to "1"), albums.associate { it.title to it.subtitle })
        val camera = albums.first { it.title == "Camera" }; val trips = albums.first { it.title == "Trips" }
        // The album row carries its own sources, so its files can be checked without opening it.
        assertEquals(setOf("a.png", "c.png"), camera.album.items.map { File(it.mediaStoreModel!!.path!!).name }.toSet())
        // The photos tab lists all three photos, whatever their album.
        assertEquals(3, vm.photoTab.items.filterIsInstance<PhotoItem>().size)

        // The listener is the one bound to the Trips row, called as a tap would call it.
        vm.albumTab.albumListener(trips).onAlbumOpen(trips)
        // An opened album starts with a header item holding its name after ".../".
        assertEquals(ItemModel(".../Trips"), vm.albumTab.items.first())
        assertEquals(listOf("b.png"), vm.albumTab.items.filterIsInstance<PhotoItem>().map { File(it.imageSource.mediaStoreModel!!.path!!).name })
        // While an album is open, no album rows remain in the tab.
        assertTrue(vm.albumTab.items.none { it is AlbumItem })
    }

    @Test
    fun photosInTheOutputFolderOrInTheCompressionRecordsAreInTheCompressedTabApartFromTheOriginals() {
        // a.png is an original; a_small.png is compressed because it lies in the output folder.
        photo("Camera/a.png"); photo("out/a_small.png")
        // b_small.png counts as compressed only because the stats records list its path.
        records = listOf(FileModel(photo("Camera/b_small.png").path, null))
        // Set before viewModel() so that the load sees it.
        outputPath = File(folder.root, "out").path
        val vm = viewModel()

        fun TabItem.names() = items.filterIsInstance<PhotoItem>().map { File(it.imageSource.mediaStoreModel!!.path!!).name }.toSet()
        // Neither compressed file appears among the originals.
        assertEquals(setOf("a.png"), vm.photoTab.names())
        // The compressed tab gathers files from both the output folder and the records.
        assertEquals(setOf("a_small.png", "b_small.png"), (vm.tabItems[2] as TabItem).names())
    }

    @Test
    fun aUserWhoIsNotPremiumSelectsUpToTheLimitAndTheNextPhotoAsksForThePremiumFeature() {
        // The limit is the default from a fresh preferences repository, so the test follows
        // whatever value ships; the steps below need it to be at least 1.
        val limit = PreferencesRepository(app, Json).batchLimit.toInt()
        // One photo more than the limit, named p0, p1 and so on.
        repeat(limit + 1) { photo("Camera/p$it.png") }
        val vm = viewModel()
        val messages = vm.messages.test()
        val photos = vm.photoTab.items.filterIsInstance<PhotoItem>()
        assertEquals(limit + 1, photos.size)

        // Selects exactly limit photos, each of which goes in.
        photos.take(limit).forEach { vm.photoTab.selectionListener.onItemSelected(it, "o") }
        assertEquals(limit, vm.selectionManager.sortedSources!!.size)
        assertTrue(photos.take(limit).all { it.isChecked() })

        // One more photo goes over the limit and is refused.
        vm.photoTab.selectionListener.onItemSelected(photos[limit], "o")
        // The premium prompt arrives on the messages stream after a hop, so the test waits for it.
        idleUntil { messages.values().isNotEmpty() }
        // single() also proves that only one message was sent.
        val asked = messages.values().single() as Action.PremiumFeatureSelection
        assertEquals(PremiumFeature.SELECT_MORE, asked.premiumFeature)
        // The refused photo stays unchecked and the count does not change.
        assertFalse(photos[limit].isChecked())
        assertEquals(limit, vm.selectionManager.sortedSources!!.size)

        // Taking a photo out is never limited, and with a reward for the feature the next one goes in.
        vm.photoTab.selectionListener.onItemSelected(photos[0], "o")
        // Selecting a checked photo again takes it out, leaving limit - 1.
        assertEquals(limit - 1, vm.selectionManager.sortedSources!!.size)
        // Putting it back restores the count to the limit, so the rewarded step below must be the
        // one that adds the extra photo.
        vm.photoTab.selectionListener.onItemSelected(photos[0], "o")
        // The reward goes into the registry shared with the view model's premium manager.
        rewards.addFeature(PremiumFeature.SELECT_MORE)
        vm.photoTab.selectionListener.onItemSelected(photos[limit], "o")
        // The rewarded check may finish asynchronously, so the test waits for the check mark.
        idleUntil { photos[limit].isChecked() }
        // limit + 1 proves that the reward lifted the limit.
        assertEquals(limit + 1, vm.selectionManager.sortedSources!!.size)
        // Every onItemSelected call here passed "o", and expandedTabs holds it once.
        assertEquals(setOf("o"), vm.expandedTabs)
    }

    @Test
    fun aWholeAlbumNeedsThePremiumFeatureForAUserWhoIsNotPremium() {
        // Two photos in one folder give a single album row.
        photo("Camera/a.png"); photo("Camera/b.png")
        val vm = viewModel()
        val messages = vm.messages.test()
        val camera = vm.albumTab.items.filterIsInstance<AlbumItem>().single()

        // Selecting a whole album goes through the row's listener and is refused without the
        // feature.
        vm.albumTab.albumListener(camera).onAlbumSelect(camera)
        idleUntil { messages.values().isNotEmpty() }
        assertEquals(PremiumFeature.SELECT_ALBUM, (messages.values().single() as Action.PremiumFeatureSelection).premiumFeature)
        assertFalse(camera.isChecked)
        // An empty selection reads as null, not as an empty list.
        assertEquals(null, vm.selectionManager.sortedSources)
    }

    @Test
    fun deletingTheSelectionAsksForConfirmationOnlyWithASelectionAndThenRemovesThePhotosAndReloads() {
        photo("Camera/a.png"); photo("Camera/b.png"); photo("Trips/c.png")
        val vm = viewModel()
        val messages = vm.messages.test()
        // With nothing selected, deleting is not offered.
        assertFalse(vm.canDeleteSelected())

        // Only the Camera photos are selected; Trips/c.png must survive.
        val camera = vm.photoTab.items.filterIsInstance<PhotoItem>().filter { it.imageSource.mediaStoreModel!!.bucketName == "Camera" }
        camera.forEach { vm.photoTab.selectionListener.onItemSelected(it, "o") }
        assertTrue(vm.canDeleteSelected())

        // The test gives no reply to any message; the wait ends once the reload leaves one photo.
        vm.requestFileDeletion()
        // Waits for the deletion and the reload together.
        idleUntil { vm.photoTab.items.filterIsInstance<PhotoItem>().size == 1 }
        assertFalse(File(folder.root, "Camera/a.png").exists())
        assertFalse(File(folder.root, "Camera/b.png").exists())
        // This path sends no SelectedPosition message.
        assertTrue(messages.values().none { it is Action.SelectedPosition })
        // The first TypeSelection message names the ad slot for deleting from the file list.
        assertEquals(AdSlot.DELETE_FROM_FILE_LIST, messages.values().filterIsInstance<Action.TypeSelection>().first().type)
        // The reload shows what is left and drops the selection.
        assertEquals(listOf("Trips"), vm.albumTab.items.filterIsInstance<AlbumItem>().map { it.title })
        assertEquals(null, vm.selectionManager.sortedSources)
    }
}
