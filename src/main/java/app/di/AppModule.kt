/*
 * Builds the app's object graph as a Koin module. Each `single` block creates one instance on its
 * first lookup and gives that same instance to every later lookup; each `factory` block creates a
 * new instance on every lookup. Each `get()` argument is resolved by the parameter type expected
 * at that position, or by the qualifier given to `named(...)`. Blocks run lazily, in the order
 * lookups first reach them rather than the order written here, so any side effect inside a block
 * happens at first use.
 */
package app.di

import android.content.Context
import android.content.SharedPreferences
import androidx.room.Room
import compress.analytics.AnalyticsClient
import app.analytics.userstats.UserStatsAnalytics
import app.appforms.AppFormDialog
import app.appforms.AppFormsRepository
import app.banner.KoalaBannerManager
import app.camera.CameraImageUris
import app.cleanup.ResultsCleaner
import app.cleanup.ResultsCleanerImpl
import app.common.AppPreferences
import app.common.PermissionChecker
import app.common.RateConditions
import app.support.ResourceProvider
import app.compress.CompressedImagesRepository
import app.compress.CompressedImagesRepositoryImpl
import app.compress2.CompressionRunner
import app.database.DatabaseSetup
import app.debug.DebugLog
import app.errors.ErrorMessages
import brarara.FormsManager
import brarara.FormsRepository
import app.forms.FormRegistry
import app.compress.GalleryRepository
import app.imagecompressor.ImageCompressor
import app.imagecompressor.ImageCompressorImpl
import imageresize.facade.ImageFacade
import app.imageresize.model.ImageParams
import app.logging.CompressionCounter
import app.logging.SessionCounter
import app.logging.UsageInfo
import app.media.MediaScanner
import app.media.MediaScannerImpl
import app.notify.NotificationHelper
import app.notify.ProgressNotifier
import app.notify.ResultNotifier
import app.onboarding.OnboardingState
import app.output.OutputManager
import app.remoteconfig.ConfigProvider
import app.compressor.CompressorScheduler
import app.scheduler.CompressorSchedulerImpl
import app.selection.SelectedUriStore
import app.settings.CompressionSettings
import app.settings.CompressionSettingsImpl
import app.settings.SettingsRepository
import app.settings.SettingsRepositoryImpl
import app.share.ImageSharer
import app.share.ImageSharerImpl
import app.stats.StatsRepository
import app.stats.StatsRepositoryImpl
import app.storage.StorageProvider
import app.storage.StorageProviderImpl
import app.tasks.TaskRepository
import app.tasks.TaskRepositoryImpl
import app.ui.compress.CompressLabels
import app.ui.rate.RatePromptController
import app.ui.result.ResultLabels
import app.ui.settings.SettingsLabels
import app.ui.share.ShareLabels
import com.quarerex.database.AppDatabase
import com.quarerex.premium.PremiumFeatureManager
import kotlinx.serialization.json.Json
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

val appModule = module {
    single { SessionCounter(get(named(PreferenceKeys.SESSION_COUNT))) }
    // Both arguments are resolved only by qualifier, so their order must match the constructor's
    // parameter order; swapping the two keys would swap which stored value fills each role.
    single {
        CompressionCounter(
            get(named(PreferenceKeys.COMPRESSED_COUNT)),
            get(named(PreferenceKeys.COMPRESSED_SESSION_COUNT))
        )
    }
    // With destructive fallback, an upgrade that has no migration path drops and recreates the
    // tables instead of throwing, so stored rows are lost. The callback is added before build so
    // Room can invoke it on this single database's lifecycle events.
    single {
        // 2131886300: string resource holding the database name
        Room.databaseBuilder(
            androidApplication(),
            AppDatabase::class.java,
            androidApplication().getString(2131886300)
        ).fallbackToDestructiveMigration().addCallback(DatabaseSetup.create()).build()
    }
    single { UsageInfo(androidContext()) }
    single {
        UserStatsAnalytics(
            get(),
            get(),
            get(),
            get(),
            get(named(PreferenceKeys.USER_STATS_LAST_AUTO_SHOW_TIME))
        )
    }
    // The remote config flags are read only once, when this single is first resolved. Config
    // changes after that never reach the facade that was already built for this container.
    single {
        // The single image resize instance, configured from remote config flags
        val config = get<ConfigProvider>()
        val context = androidContext()
        val cacheDirName = androidContext().getString(2131886299)
        val outputDirName = androidContext().getString(2131886303)
        val log = DebugLog
        val category = DebugLog.Category.IMAGE_RESIZE_LIB
        // Logging enablement and the tag are captured as plain values at build time. Toggling the
        // IMAGE_RESIZE_LIB category afterwards does not change what was handed to the builder.
        val loggingEnabled = log.isEnabled(category)
        val logTag = log.tag(category)
        val params = ImageParams(
            format = ImageParams.Format.ORIGINAL,
            rounding = ImageParams.Rounding.FLOOR
        )
        val useNativeEncoder = config.isNativeEncoderEnabled()
        val preserveMetadata = config.isPreserveMetadataEnabled()
        val useHardwareDecoder = config.isHardwareDecoderEnabled()
        val imageResize = ImageFacade.Builder(
            context = context,
            logTag = logTag,
            loggingEnabled = loggingEnabled,
            cacheDirName = cacheDirName,
            outputDirName = outputDirName,
            preserveMetadata = preserveMetadata,
            useHardwareDecoder = useHardwareDecoder,
            params = params,
            cacheLifetimeMs = 0L,
            useNativeEncoder = useNativeEncoder
        ).build()
        // This runs once per container, because the enclosing single block executes only on the
        // first lookup.
        log.log("Initialize single ImageResize", category)
        imageResize
    }
    single { SelectedUriStore(get(named(PreferenceKeys.SELECTED_URI))) }
    single<StorageProvider> { StorageProviderImpl(androidContext()) }
    single { OutputManager(get(), get()) }
    single { PremiumFeatureManager(billingManager = get(), outputManager = get()) }
    single<StatsRepository> { StatsRepositoryImpl(get()) }
    single { GalleryRepository(androidContext(), get(), get()) }
    single<CompressorScheduler> { CompressorSchedulerImpl(get(), get(), get()) }
    // As a factory, each injection receives its own SettingsRepositoryImpl, so any state held
    // inside it is not shared between consumers.
    factory<SettingsRepository> { SettingsRepositoryImpl(get(), get()) }
    // SHARE_TEXT and CUSTOM_SHARE_TEXT resolve to the same qualified definitions that
    // CompressionSettings receives below, so the sharer and the settings read one underlying
    // value.
    factory<ImageSharer> {
        ImageSharerImpl(
            androidContext(),
            get(),
            get(named(PreferenceKeys.SHARE_TEXT)),
            get(named(PreferenceKeys.CUSTOM_SHARE_TEXT))
        )
    }
    // All eight `get()` calls are positional and resolved by the parameter type at each slot.
    // Reordering constructor parameters that share a type would bind the wrong instances without
    // any error.
    factory {
        CompressionRunner(
            androidApplication(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    factory { ErrorMessages(androidContext(), get()) }
    factory<CompressedImagesRepository> { CompressedImagesRepositoryImpl(get(), get()) }
    factory<ImageCompressor> { ImageCompressorImpl(get(), get()) }
    factory<TaskRepository> { TaskRepositoryImpl(get()) }
    factory { CameraImageUris(androidContext()) }
    single { AnalyticsClient.create(androidContext()) }
    // `encodeDefaults` makes serialized output include properties that still hold their default
    // values. One shared instance serves every consumer.
    single { Json { encodeDefaults = true } }
    single { ConfigProvider(androidContext(), get()) }
    factory { RateConditions(get(), get(), get()) }
    factory { ResourceProvider(androidContext()) }
    factory { PermissionChecker(androidContext()) }
    // This is declared as a factory, but Android returns the same SharedPreferences object for the
    // same file name within a process, so every lookup reads and writes one store. MODE_PRIVATE
    // limits access to this app.
    factory<SharedPreferences> {
        // 2131886302: string resource holding the preferences file name
        androidContext().getSharedPreferences(androidContext().getString(2131886302), Context.MODE_PRIVATE)
    }
    factory { AppPreferences(get()) }
    single { OnboardingState(get()) }
    factory<ResultsCleaner> { ResultsCleanerImpl(androidContext(), get(), get()) }
    factory<MediaScanner> { MediaScannerImpl(androidContext()) }
    factory { CompressLabels(get()) }
    factory { ResultLabels(get()) }
    factory { ShareLabels(get()) }
    factory { SettingsLabels(get()) }
    factory { RatePromptController(androidContext(), get(), get()) }
    single<CompressionSettings> {
        CompressionSettingsImpl(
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
    factory { NotificationHelper(androidContext()) }
    factory { ProgressNotifier(androidContext(), get()) }
    factory { ResultNotifier(androidContext(), get()) }
    // Because this is a single, it captures the single ConfigProvider, SessionCounter and
    // StatsRepository instances registered in this module, so form decisions see the same counters
    // and stats as the rest of the app.
    single<FormsRepository> {
        val config = get<ConfigProvider>()
        val sessionCounter = get<SessionCounter>()
        val statsRepository = get<StatsRepository>()
        AppFormsRepository(sessionCounter, config, statsRepository)
    }
    // `setRepository` is a side effect of the first FormsManager lookup. It runs exactly once,
    // just before FormsManager is constructed, so FormRegistry gets no repository from here until
    // something requests FormsManager.
    single {
        FormRegistry.setRepository(get(named(PreferenceKeys.FORMS)))
        FormsManager(get(), AppFormDialog::class.java)
    }
    // The three banner values differ only by qualifier, so their order must follow the
    // constructor's parameter order.
    single {
        KoalaBannerManager(
            get(),
            get(),
            get(named(PreferenceKeys.KOALA_BANNER_SHOWN)),
            get(named(PreferenceKeys.KOALA_BANNER_HIDDEN)),
            get(named(PreferenceKeys.KOALA_BANNER_SHOWN_COUNT))
        )
    }
}
