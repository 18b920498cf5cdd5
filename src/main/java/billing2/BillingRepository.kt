/*
 * Wraps the Play Billing client in RxJava streams around one shared, self-renewing connection.
 * createConnection builds a client per connection, and connectedClient shares the latest session,
 * resetting to empty on errors. Every public operation waits for a live session through
 * fetchClient and then delegates to BillingSession, which turns the client's callbacks into
 * Completable or Single. Purchase updates from the client listener, and successful purchase
 * queries, flow into a per-session subject that purchaseStream follows across reconnections.
 */
package billing2

import android.app.Activity
import android.content.Context
import billing3.BillingPurchase
import billing3.BillingPurchaseResult
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject
import java.util.Optional
import java.util.concurrent.TimeUnit

/**
 * buildClient is applied to each new builder before the purchase listener is set and before build,
 * so it can add options for every connection.
 */
class BillingRepository(
    private val context: Context,
    private val buildClient: BillingClient.Builder.() -> Unit
) {

    // One shared connection: an empty value is emitted ahead of any error so that dependent
    // streams reset, and the connection is set up again after the service disconnects.
    private val connectedClient = createConnection()
        .map { Optional.of(it) }
        .onErrorResumeNext { error: Throwable ->
            Observable.concat(
                Observable.just(Optional.empty<BillingSession>()),
                Observable.error(error)
            )
        }
        .retryFlowable(delay = 1, unit = TimeUnit.SECONDS, exponential = true)
        .repeat()
        .replay(1)
        .autoConnect()

    /**
     * switchMap drops the old session's subject whenever a new value arrives. An empty session
     * produces a single empty result, so subscribers can tell the connection is down.
     */
    private val purchaseStream = connectedClient.switchMap { billingSession ->
        billingSession
            .map { session -> session.purchaseResult.map { Optional.of(it) } }
            .orElse(Observable.just(Optional.empty()))
    }

    /**
     * mapOptional skips empty values and firstOrError takes the first live session, so callers
     * wait until a connection exists. The result is delivered on the io scheduler.
     */
    private fun fetchClient(): Single<BillingSession> {
        return connectedClient
            .observeOn(Schedulers.io())
            .mapOptional { it }
            .firstOrError()
    }

    private fun createConnection(): Observable<BillingSession> =
        Observable
            .create<BillingSession> { connect(it) }
            .subscribeOn(Schedulers.io())

    /**
     * Each connection gets its own PublishSubject. Purchases reported by the client before anyone
     * subscribes to purchaseStream are therefore not replayed.
     */
    private fun connect(e: ObservableEmitter<BillingSession>) {
        val purchaseResultS = PublishSubject.create<BillingPurchaseResult>()

        val client = BillingClient
            .newBuilder(context)
            .apply(buildClient)
            .setListener { billingResult, purchases ->
                onPurchasesUpdated(
                    purchaseResultS, billingResult, purchases
                )
            }
            .build()

        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    e.onNext(BillingSession(client, purchaseResultS))
                } else {
                    e.onError(RuntimeException(billingResult.debugMessage))
                }
            }

            override fun onBillingServiceDisconnected() {
                // Completing, rather than failing, lets repeat resubscribe at once and build a new
                // client. This skips the retry delay.
                e.onComplete()
            }
        })

        // The cancellable runs when the emitter errors, completes or is disposed, so each client's
        // connection is ended before the next client is built.
        e.setCancellable { endConnection(client) }
    }

    private fun onPurchasesUpdated(
        purchaseResultS: PublishSubject<BillingPurchaseResult>,
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        // A null or empty purchase list still emits a result with an empty list. Cancellations and
        // failures therefore still reach subscribers with their response code.
        if (!purchases.isNullOrEmpty()) {
            val mappedPurchases = purchases.map { BillingPurchase(purchase = it) }
            purchaseResultS.onNext(
                BillingPurchaseResult(
                    mappedPurchases,
                    billingResult.responseCode
                )
            )
        } else {
            purchaseResultS.onNext(BillingPurchaseResult(emptyList(), billingResult.responseCode))
        }
    }

    private fun endConnection(billingClient: BillingClient) {
        billingClient.endConnection()
    }

    /**
     * Like the other public operations, this subscribes to connectedClient first, so calling it
     * can start the shared connection.
     */
    fun acknowledgePurchase(params: AcknowledgePurchaseParams): Completable {
        return fetchClient().flatMapCompletable {
            it.acknowledgePurchase(params)
        }
    }

    fun consumePurchase(params: ConsumeParams): Single<String> {
        return fetchClient().flatMap { it.consumePurchase(params) }
    }

    fun getPurchaseStream(): Observable<Optional<BillingPurchaseResult>> {
        return purchaseStream
    }

    /**
     * Completes once a session is live, without running any billing call.
     */
    fun ensureConnected(): Completable = fetchClient().ignoreElement()

    fun launchBillingFlow(
        params: BillingFlowParams,
        activity: Activity
    ): Completable {
        // The Completable only reflects whether the flow could be launched. The purchase outcome
        // arrives later through the client listener on the purchase stream.
        return fetchClient().flatMapCompletable {
            it.launchBillingFlow(params, activity)
        }
    }

    fun queryPurchases(params: QueryPurchasesParams): Single<List<Purchase>> {
        return fetchClient().flatMap { it.queryPurchases(params) }
    }

    fun queryProductDetails(params: QueryProductDetailsParams): Single<List<ProductDetails>> {
        return fetchClient().flatMap { it.queryProductDetails(params) }
    }

    /** Whether the store takes subscriptions, as the live session answers it. */
    fun isSubscriptionSupported(): Single<Boolean> = fetchClient().map { it.isSubscriptionSupported() }

    private class BillingSession(
        val billingClient: BillingClient,
        val purchaseResult: Subject<BillingPurchaseResult>
    ) {

        fun acknowledgePurchase(params: AcknowledgePurchaseParams): Completable {
            return Completable.create { emitter ->
                billingClient.acknowledgePurchase(
                    params
                ) { billingResult -> emitter.emit(billingResult) }
            }
        }

        fun consumePurchase(params: ConsumeParams): Single<String> {
            return Single.create { emitter ->
                billingClient.consumeAsync(params) { billingResult, purchaseToken ->
                    emitter.emitAll(billingResult, purchaseToken)
                }
            }
        }

        fun launchBillingFlow(
            params: BillingFlowParams,
            activity: Activity
        ): Completable {
            // launchBillingFlow runs synchronously inside create, so the flow is launched again on
            // every subscription.
            return Completable.create { emitter ->
                val result: BillingResult =
                    billingClient.launchBillingFlow(activity, params)
                emitter.emit(result)
            }
        }

        fun queryPurchases(params: QueryPurchasesParams): Single<List<Purchase>> {
            // Each subscription sends a new asynchronous query. The callback result is handed to
            // emitAll.
            return Single.create<List<Purchase>> { emitter ->
                billingClient.queryPurchasesAsync(params) { billingResult, purchases ->
                    emitter.emitAll(billingResult, purchases)
                }
            }.doOnSuccess { purchases ->
                purchaseResult.onNext(
                    BillingPurchaseResult(
                        purchases.map { BillingPurchase(purchase = it) },
                        BillingClient.BillingResponseCode.OK
                    )
                )
            }
        }

        fun queryProductDetails(params: QueryProductDetailsParams): Single<List<ProductDetails>> {
            return Single.create<List<ProductDetails>> { emitter ->
                billingClient.queryProductDetailsAsync(params) { billingResult, productDetails ->
                    emitter.emitAll(billingResult, productDetails)
                }
            }.map { products ->
                // Subscription products are dropped when subscriptions are not supported
                products.filterNot {
                    // isFeatureSupported is checked again for every product of type "subs". For
                    // example, with two subscription products and one other product, it is called
                    // twice. If subscriptions are unsupported, only the other product is kept.
                    it.productType == "subs" && !isSubscriptionSupported()
                }
            }
        }

        fun isSubscriptionSupported() =
            billingClient.isFeatureSupported("subscriptions").responseCode == BillingClient.BillingResponseCode.OK
    }
}
