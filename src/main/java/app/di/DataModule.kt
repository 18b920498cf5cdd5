package app.di

import app.logging.CompressionCounter
import app.logging.SessionCounter
import app.remoteconfig.PreferencesRepository
import app.selection.SelectedUriStore
import app.support.SessionStore
import app.tempresults.ImageTaskStore
import app.tempresults.TempResultsObserver
import billing.ClipboardWriter
import billing.StoreBilling
import billing2.BillingRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Repositories and stores: one instance each for the process.
 */
val dataModule = module {
    single { BillingRepository(androidContext()) { } }
    single<ClipboardWriter> { StoreBilling(get()) }
    single { PreferencesRepository(androidContext(), get()) }
    single { SessionCounter(get(named(PreferenceKeys.SESSION_COUNT))) }
    single {
        CompressionCounter(
            get(named(PreferenceKeys.COMPRESSED_COUNT)),
            get(named(PreferenceKeys.COMPRESSED_SESSION_COUNT))
        )
    }
    single { SelectedUriStore(get(named(PreferenceKeys.SELECTED_URI))) }
    factory { SessionStore(get(), get(), get()) }
    factory<ImageTaskStore> { TempResultsObserver(androidContext(), get(), get()) }
}
