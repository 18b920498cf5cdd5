package app.di

import app.billing.PremiumManager
import app.rewarded.RewardRegistry
import org.koin.dsl.module

/**
 * Premium state and the features a reward unlocks.
 */
val featureModule = module {
    single { PremiumManager(get()) }
    single { RewardRegistry() }
}
