package app.billing

import android.app.Activity
import android.app.Application
import billing2.BillingRepository
import com.android.billingclient.api.BillingFlowParams
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit
import testing.pump

/**
 * The premium gate asks the store: a user who owns nothing is not premium, and a purchase flow the
 * user leaves unpaid does not change that.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PremiumManagerTest {
    @Test
    fun aUserWhoOwnsNothingIsNotPremiumEvenAfterAnUnpaidPurchase() {
        val repository = BillingRepository(RuntimeEnvironment.getApplication()) { }
        val premiumManager = PremiumManager(repository)
        val states = premiumManager.stateStream.test()

        premiumManager.firstValue().test().pump { values().isNotEmpty() }.assertValue(false)

        val activity = Robolectric.buildActivity(Activity::class.java).get()
        repository.launchBillingFlow(BillingFlowParams.newBuilder().build(), activity).test()
            .pump { await(1, TimeUnit.MILLISECONDS) }.assertComplete()
        states.pump { false }.assertValue(false)
        states.dispose()
    }
}
