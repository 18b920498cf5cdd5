/*
 * Runs DeviceApp with the BillingClient methods it connects, acknowledges and consumes with
 * replaced by PayingStore. The splash test sets up SplashActivity and waits for the activity it
 * starts. The purchase test puts sku_data into FirebaseRemoteConfig's defaults map by reflection,
 * waits until the app has connected, takes the client's private PurchasesUpdatedListener and feeds
 * it purchases. It waits after each one, so the order of PayingStore.calls matches the order of
 * the purchases.
 */
package start

import android.os.Looper
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.quarerex.infrastructure.intro.IntroActivity
import com.quarerex.infrastructure.splash.SplashActivity
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import testing.storeOk

/**
 * The app as the device starts it, through PhotoPumaApp and its modules. A first start has no
 * consent yet, so the splash goes to the intro. A purchase the store reports is finished by the
 * SKU remote config lists for it: as written, a consumable SKU's purchase is acknowledged and any
 * other purchase consumed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceApp::class, shadows = [PhotoPumaAppTest.PayingStore::class], instrumentedPackages = ["com.android.billingclient.api"])
class PhotoPumaAppTest {
    @After
    fun tearDown() {
        // DeviceApp starts Koin, and PayingStore's companion outlives the test, so both are reset
        // here.
        stopKoin()
        PayingStore.client = null
        PayingStore.calls.clear()
    }

    @Test
    fun aFirstStartGoesFromTheSplashToTheIntro() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The splash routes after asynchronous work, so this polls; peek leaves the started intent
        // queued.
        val next = settle { shadowOf(splash).peekNextStartedActivity() }
        assertEquals(IntroActivity::class.java.name, next.component?.className)
    }

    @Test
    fun aPurchaseIsFinishedByTheSkuItNames() {
        // The private defaults map of the remote config singleton, made writable by reflection.
        val field = FirebaseRemoteConfig::class.java.getDeclaredField("defaults").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        val config = field.get(FirebaseRemoteConfig.getInstance()) as MutableMap<String, String>
        // "coins" is a consumable in-app SKU and "year" is a subscription SKU.
        config["sku_data"] = """{"inAppSkus":[{"sku":"coins","isConsumable":true}],"subSkus":[{"sku":"year"}]}"""
        // Non-null only once the app has called startConnection, which stores the real client.
        val client = settle { PayingStore.client }
        val store = BillingClient::class.java.getDeclaredField("listener")
            .apply { isAccessible = true }.get(client) as PurchasesUpdatedListener
        try {
            // Purchase JSON with productIds ["other","coins"]: "other" is in no list and "coins"
            // is consumable, so the first recorded call is expected to be "acknowledge".
            store.onPurchasesUpdated(storeOk(), mutableListOf(purchase("other", "coins")))
            // The second purchase is sent only after the first is recorded, so the list order is
            // the purchase order.
            settle { PayingStore.calls.takeIf { it.isNotEmpty() } }
            store.onPurchasesUpdated(storeOk(), mutableListOf(purchase("year")))
            settle { PayingStore.calls.takeIf { it.size == 2 } }
            // coins → acknowledge, year → consume.
            assertEquals(listOf("acknowledge", "consume"), PayingStore.calls)
        } finally {
            // The singleton's defaults outlive the test, so the entry is removed even when an
            // assert fails.
            config.remove("sku_data")
        }
    }

    /**
     * A Purchase built from JSON with the given productIds, marked unacknowledged, with an empty
     * signature.
     */
    private fun purchase(vararg ids: String) =
        Purchase("""{"productIds":[${ids.joinToString { "\"$it\"" }}],"acknowledged":false}""", "")

    /**
     * Polls up to 500 times, idling the main looper and then sleeping 10 ms, and returns the first
     * non-null value. If the value is still null after that, the final !! throws and the test
     * fails.
     */
    private fun <T : Any> settle(value: () -> T?): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        return value()!!
    }

    /** The store as test code makes it: connected, and recording how each purchase is finished. */
    @Implements(BillingClient::class)
    class PayingStore {
        @RealObject
        lateinit var real: BillingClient

        /**
         * Records the instance the app created and reports the setup as finished at once.
         */
        @Implementation
        fun startConnection(listener: BillingClientStateListener) {
            client = real
            listener.onBillingSetupFinished(storeOk())
        }

        @Implementation
        fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
            calls += "acknowledge"
        }

        @Implementation
        fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {
            calls += "consume"
        }

        companion object {
            /**
             * Volatile because startConnection may run on another thread than the test's polling
             * loop; for the same reason calls is a CopyOnWriteArrayList.
             */
            @Volatile
            var client: BillingClient? = null
            val calls: MutableList<String> = CopyOnWriteArrayList()
        }
    }
}
