/*
 * Builds PremiumFeatureManager over a PremiumManager whose user is not premium and a
 * RewardRegistry that the test adds rewards to, then follows SELECT_MORE from locked to unlocked
 * to used up. observeAccess is read with a new subscriber each time. One subscriber to
 * observeAvailability is kept across the grant, so the test can see its value change. Rewards
 * apply to one feature only: adding SELECT_MORE leaves SELECT_ALBUM locked.
 */
package com.quarerex.premium

import android.app.Application
import app.billing.PremiumFeature
import app.billing.PremiumManager
import app.rewarded.RewardRegistry
import billing2.BillingRepository
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit
import testing.pump

/**
 * A user who is not premium (the store stand-in sells nothing) gets a premium feature only while a
 * reward for that feature is registered; granting the reward uses it up.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PremiumFeatureManagerTest {
    /**
     * The manager shares this registry, so features added here change what the manager reports.
     */
    private val registry = RewardRegistry()
    private val manager = PremiumFeatureManager(
        PremiumManager(BillingRepository(RuntimeEnvironment.getApplication()) { }),
        registry,
    )

    @Test
    fun aRewardUnlocksItsFeatureUntilItIsGranted() {
        manager.observeAccess(PremiumFeature.SELECT_MORE).test().pump { values().isNotEmpty() }.assertValue(false)
        // While locked, ensureFeatureAvailable fails with FeatureIsNotAvailableException instead
        // of completing.
        manager.ensureFeatureAvailable(PremiumFeature.SELECT_MORE).test()
            .pump { await(1, TimeUnit.MILLISECONDS) }
            .assertError(PremiumFeatureManager.FeatureIsNotAvailableException::class.java)

        registry.addFeature(PremiumFeature.SELECT_MORE)
        manager.observeAccess(PremiumFeature.SELECT_MORE).test().pump { values().isNotEmpty() }.assertValue(true)
        manager.observeAccess(PremiumFeature.SELECT_ALBUM).test().pump { values().isNotEmpty() }.assertValue(false)
        manager.ensureFeatureAvailable(PremiumFeature.SELECT_MORE).test()
            .pump { await(1, TimeUnit.MILLISECONDS) }.assertComplete()
        val availability = manager.observeAvailability(PremiumFeature.SELECT_MORE).test()
        availability.pump { values().isNotEmpty() }

        manager.grantReward(PremiumFeature.SELECT_MORE.id)
        manager.observeAccess(PremiumFeature.SELECT_MORE).test().pump { values().isNotEmpty() }.assertValue(false)
        // The kept subscriber saw true first and waits until its latest value becomes false.
        availability.pump { values().lastOrNull() == false }.assertValueAt(0, true)
        availability.dispose()
    }
}
