/*
 * Provides the JSON format, a context wrapper, the app's shared preferences and small helpers to
 * the other modules.
 */
package app.di

import android.content.Context
import android.content.SharedPreferences
import app.ads3.BillingClient
import app.support.AppContextWrapper
import app.support.PreferencesDataSource
import app.support.ProgressDialogs
import com.quarerex.R
import kotlinx.serialization.json.Json
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Helpers over the application context and the JSON format the stored values use.
 */
val utilsModule = module {
    // encodeDefaults = true writes properties even when they equal their defaults, so stored JSON
    // holds every field.
    single { Json { encodeDefaults = true } }
    factory { AppContextWrapper(androidContext()) }
    // A factory, but getSharedPreferences returns the same cached object for a given name within
    // the process, so every request sees the same preferences.
    factory<SharedPreferences> {
        androidContext().getSharedPreferences(androidContext().getString(R.string.preferences), Context.MODE_PRIVATE)
    }
    factory { PreferencesDataSource(get()) }
    factory { ProgressDialogs() }
    factory { BillingClient(get()) }
}
