package app.di

import app.support.AppContextWrapper
import kotlinx.serialization.json.Json
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Helpers over the application context and the JSON format the stored values use.
 */
val utilsModule = module {
    single { Json { encodeDefaults = true } }
    factory { AppContextWrapper(androidContext()) }
}
