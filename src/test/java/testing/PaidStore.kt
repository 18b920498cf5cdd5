package testing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.QueryPurchasesParams
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The store as test code makes it for a premium user: the user owns a purchase (a test that uses it
 * instruments com.android.billingclient.api).
 */
@Implements(BillingClient::class)
class PaidStore {
    @Implementation
    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        listener.onQueryPurchasesResponse(storeOk(), listOf(Purchase("""{"productIds":["premium"]}""", "")))
    }
}

/** The store's OK answer (the stand-in's result has no public constructor). */
fun storeOk(): BillingResult = BillingResult::class.java
    .getDeclaredConstructor(Int::class.java, String::class.java).apply { isAccessible = true }.newInstance(0, "")
