/*
 * Checks that RewardRegistry turns each premium feature on and off by itself, both for direct
 * queries and for its observable streams.
 */
package app.rewarded

import app.billing.PremiumFeature
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Rewards unlock features one by one, and using up a reward removes only that feature.
 */
class RewardRegistryTest {
    @Test
    fun rewardsAreAddedAndRemovedPerFeature() {
        val registry = RewardRegistry()
        // Subscribing before any change records every emission, beginning with the current state.
        val selectMore = registry.containsFeature(PremiumFeature.SELECT_MORE).test()
        assertFalse(registry.isFeatureEnabled(PremiumFeature.SELECT_MORE))

        registry.addFeature(PremiumFeature.SELECT_MORE)
        registry.addFeature(PremiumFeature.PREVIEW_MORE)
        assertTrue(registry.isFeatureEnabled(PremiumFeature.SELECT_MORE))
        // observeFeature gives the current state to a new subscriber straight away.
        registry.observeFeature(PremiumFeature.PREVIEW_MORE).test().assertValue(true)
        assertFalse(registry.isFeatureEnabled(PremiumFeature.SELECT_ALBUM))

        registry.removeFeatureById(PremiumFeature.SELECT_MORE.id)
        assertFalse(registry.isFeatureEnabled(PremiumFeature.SELECT_MORE))
        assertTrue(registry.isFeatureEnabled(PremiumFeature.PREVIEW_MORE))
        // The four values are the initial false, true after SELECT_MORE is added, true again when
        // PREVIEW_MORE is added, and false after the removal, so a change to another feature also
        // emits.
        assertEquals(listOf(false, true, true, false), selectMore.values())
    }
}
