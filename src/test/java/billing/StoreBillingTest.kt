/*
 * Subscribes to StoreBilling's product state and purchase events first. It then applies a config
 * with one product id in each list, restores purchases, and tries to buy an empty Product. Each
 * step's observer is passed to pump with a condition, either a one-millisecond await or a first
 * value, before its result is checked.
 */
package billing

import android.app.Activity
import android.app.Application
import billing2.BillingRepository
import billing3.BillingConfig
import billing3.Product
import io.brirovan.billing.exceptions.BuyProductBillingException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit
import testing.pump

/**
 * The billing client over the store stand-in: the store knows none of the configured products, a
 * restore finds no purchase, and buying a product without store details fails as a billing error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StoreBillingTest {
    @Test
    fun theStoreSellsNothingAndTheUserOwnsNothing() {
        val billing = StoreBilling(BillingRepository(RuntimeEnvironment.getApplication()) { })
        // Subscribing before applyConfig lets the observer catch the product list that the config
        // produces.
        val products = billing.state.test()
        val owned = billing.purchaseEvents.test()

        billing.applyConfig(BillingConfig(listOf("premium_forever"), listOf("premium_year"))).test()
            .pump { await(1, TimeUnit.MILLISECONDS) }.assertComplete()
        products.pump { values().isNotEmpty() }
        // Neither configured id is known, so the last product list is empty.
        assertEquals(emptyList<Product>(), products.values().last())

        billing.restorePurchases().test().pump { await(1, TimeUnit.MILLISECONDS) }.assertComplete()
        owned.pump { values().isNotEmpty() }
        // The restore produces an empty purchase list.
        assertEquals(emptyList<Any>(), owned.values().last())

        val activity = Robolectric.buildActivity(Activity::class.java).get()
        // Product() carries no store details, so buying must fail with BuyProductBillingException.
        billing.buyProduct(Product(), activity).test().pump { await(1, TimeUnit.MILLISECONDS) }
            .assertError(BuyProductBillingException::class.java)
        // Disposing the two observers ends their subscriptions to the billing streams.
        products.dispose()
        owned.dispose()
    }
}
