/*
 * First builds BillingPurchase values from Purchase JSON and checks the ids and acknowledgement
 * read from it, and how equality treats the signature. Then, on a BillingRepository over the
 * Robolectric application, it subscribes to the purchase stream before querying purchases,
 * launching a billing flow and acknowledging a token. Each answer must either reach the stream as
 * an Optional BillingPurchaseResult with its response code, or fail the call with a
 * BillingException carrying that code.
 */
package billing2

import android.app.Activity
import android.app.Application
import billing3.BillingPurchase
import billing3.BillingPurchaseResult
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import io.brirovan.billing.exceptions.BillingException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Optional
import java.util.concurrent.TimeUnit
import testing.pump

/**
 * The billing glue: a purchase names its products and acknowledgement, the client's answers reach
 * the purchase stream with their response code, and a refused call fails with that code.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BillingRepositoryTest {
    @Test
    fun aPurchaseNamesItsProductsAndAcknowledgement() {
        // productIds and acknowledged in the JSON are the fields the checks below read back.
        val purchase = Purchase("""{"productIds":["premium_year","coins"],"acknowledged":false}""", "sig")
        val billingPurchase = BillingPurchase(purchase = purchase)
        assertEquals(listOf("premium_year", "coins"), billingPurchase.productIds)
        assertFalse(billingPurchase.isAcknowledged)
        // The copy is rebuilt from the JSON that toString prints after "Purchase. Json: ", with a
        // different signature, and must still be equal, so equality does not depend on the
        // signature.
        assertEquals(billingPurchase, BillingPurchase(purchase = Purchase(purchase.toString().removePrefix("Purchase. Json: "), "other")))
        // A BillingPurchase built with no purchase reports no ids and counts as unacknowledged.
        assertTrue(BillingPurchase().productIds.isEmpty())
        assertFalse(BillingPurchase().isAcknowledged)
    }

    @Test
    fun answersReachThePurchaseStreamAndRefusalsFailWithTheirCode() {
        val repository = BillingRepository(RuntimeEnvironment.getApplication()) { }
        val stream = repository.getPurchaseStream().test()

        // The "inapp" query returns an empty list and also pushes an OK result with that list onto
        // the stream.
        repository.queryPurchases(QueryPurchasesParams.newBuilder().setProductType("inapp").build()).test()
            .pump { values().isNotEmpty() }.assertValue(emptyList())
        stream.pump { values().isNotEmpty() }
        assertEquals(Optional.of(BillingPurchaseResult(emptyList(), BillingClient.BillingResponseCode.OK)), stream.values().last())

        val activity = Robolectric.buildActivity(Activity::class.java).get()
        // The flow with empty params completes, and its outcome arrives on the stream as
        // USER_CANCELED; size > 1 waits for that second value.
        repository.launchBillingFlow(BillingFlowParams.newBuilder().build(), activity).test()
            .pump { await(1, TimeUnit.MILLISECONDS) }.assertComplete()
        stream.pump { values().size > 1 }
        assertEquals(Optional.of(BillingPurchaseResult(emptyList(), BillingClient.BillingResponseCode.USER_CANCELED)), stream.values().last())

        // Acknowledging token "t" is refused with ITEM_NOT_OWNED, which becomes the exception's
        // code.
        repository.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken("t").build()).test()
            .pump { await(1, TimeUnit.MILLISECONDS) }
            .assertError { it is BillingException && it.code == BillingClient.BillingResponseCode.ITEM_NOT_OWNED }
        // Ends the stream subscription made before the calls.
        stream.dispose()
    }
}
