/*
 * Registers premium state, rewards, compression jobs and notifications with Koin. The premium
 * managers, the reward registry and the scheduler are singles shared across the process.
 * CompressionRunner and the three notification helpers are factories, built fresh on each request.
 * CompressorScheduler can be looked up only as CompressorSchedulerPort.
 */
package app.di

import app.billing.PremiumManager
import app.compress2.CompressionRunner
import app.compressor.CompressorScheduler
import app.compressor.CompressorSchedulerPort
import app.notify.NotificationHelper
import app.notify.ProgressNotifier
import app.notify.ResultNotifier
import app.rewarded.RewardRegistry
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Premium state and the features a reward unlocks.
 */
val featureModule = module {
    single { PremiumManager(get()) }
    single { RewardRegistry() }
    single { com.quarerex.premium.PremiumFeatureManager(get(), get()) }
    factory { CompressionRunner(androidApplication(), get(), get(), get(), get(), get(), get(), get(), get()) }
    factory { NotificationHelper(androidContext()) }
    factory { ProgressNotifier(androidContext(), get()) }
    factory { ResultNotifier(androidContext(), get()) }
    single<CompressorSchedulerPort> { CompressorScheduler(androidContext()) }
}
