/*
 * Registers the data layer with Koin: billing, the preference-backed counters and stores, the
 * image facade and compressor, the Room database and the repositories built on it. Entries
 * declared with single are created on first request and then shared, while factory entries are
 * built anew for each request, so ShareRepository, SessionStore and the ImageTaskStore are never
 * shared. Each plain get() is resolved by type from whatever modules are loaded with this one.
 * Each get(named(PreferenceKeys...)) picks one preference-backed value by its qualifier, and it
 * fails when the object is created if no module binds that qualifier.
 */
package app.di

import androidx.room.Room
import app.compress.CompressedImagesRepository
import app.database.query.ImageDao
import app.database.query.RenameRecordRepository
import app.stats.StatsRepository
import app.stats.StatsRepositoryImpl
import app.compress.GalleryRepository
import app.logging.CompressionCounter
import app.logging.SessionCounter
import app.remoteconfig.PreferencesRepository
import app.selection.SelectedUriStore
import app.settings.output.ImageCompressor
import app.settings.output.ShareController
import app.settings.output.ShareRepository
import app.support.SessionStore
import app.tempresults.ImageTaskStore
import app.tempresults.TempResultsObserver
import billing.ClipboardWriter
import billing.StoreBilling
import billing2.BillingRepository
import com.quarerex.R
import com.quarerex.database.AppDatabase
import imageresize.facade.ImageFacade
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import storage.compress.DatabaseResultStore
import storage.compress.ImageRepository

/**
 * Repositories and stores: one instance each for the process.
 */
val dataModule = module {
    // The trailing empty lambda is BillingRepository's last constructor argument, a callback whose
    // body does nothing.
    single { BillingRepository(androidContext()) { } }
    // Declared as ClipboardWriter, so Koin finds this StoreBilling only when asked for
    // ClipboardWriter, not by its own class.
    single<ClipboardWriter> { StoreBilling(get()) }
    single { billing.BillingManager(get(), get()) }
    single { PreferencesRepository(androidContext(), get()) }
    single { SessionCounter(get(named(PreferenceKeys.SESSION_COUNT))) }
    single {
        CompressionCounter(
            get(named(PreferenceKeys.COMPRESSED_COUNT)),
            get(named(PreferenceKeys.COMPRESSED_SESSION_COUNT))
        )
    }
    single { SelectedUriStore(get(named(PreferenceKeys.SELECTED_URI))) }
    // A factory, so each consumer gets its own ShareRepository.
    factory { ShareRepository(get()) }
    single { ImageFacade.Builder(androidContext()).build() }
    // Bound only as ImageCompressor. The share-text keys given here are the same ones
    // ImageShareHelper in the services module reads, so both see the same stored values.
    single<ImageCompressor> {
        ShareController(
            androidContext(),
            get(),
            get(),
            get(named(PreferenceKeys.OUTPUT_URI)),
            get(named(PreferenceKeys.OUTPUT_PATH)),
            get(named(PreferenceKeys.COPY_EXIF)),
            get(named(PreferenceKeys.SHARE_TEXT)),
            get(named(PreferenceKeys.CUSTOM_SHARE_TEXT))
        )
    }
    factory { SessionStore(get(), get(), get()) }
    factory<ImageTaskStore> { TempResultsObserver(androidContext(), get(), get()) }
    single {
        // fallbackToDestructiveMigration makes Room drop and recreate the tables when no migration
        // covers a schema version change, which deletes the stored records.
        Room.databaseBuilder(androidContext(), AppDatabase::class.java, androidContext().getString(R.string.database))
            .fallbackToDestructiveMigration().build()
    }
    // bind adds a second type, so both ImageRepository interfaces resolve to this one
    // DatabaseResultStore instance.
    single<ImageRepository> { DatabaseResultStore(get(), get()) } bind app.tempresults.service.ImageRepository::class
    single<ImageDao> { RenameRecordRepository(get()) }
    single<StatsRepository> { StatsRepositoryImpl(get()) }
    single<GalleryRepository> { CompressedImagesRepository(get(), get(), get()) }
}
