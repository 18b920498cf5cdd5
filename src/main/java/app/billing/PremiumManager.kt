/*
 * Whether the user is premium, as the store answers it: premium only while the store reports a
 * purchase the user owns (one-time product or subscription), asked once and then followed by the
 * purchase updates. A store that cannot answer leaves the user not premium.
 */
package app.billing

import billing2.BillingRepository
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryPurchasesParams
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.Singles

class PremiumManager(
    private val billingRepository: BillingRepository
) {
    /** The latest answer of stateStream: false until the store has answered. */
    var isPremium = false
        private set

    val stateStream: Observable<Boolean> = Observable.merge(
        Observable.defer { ownsPurchase().toObservable() },
        billingRepository.getPurchaseStream()
            .filter { result -> result.map { it.purchases.isNotEmpty() }.orElse(false) }
            .map { true },
    )
        .scan { premium, purchased -> premium || purchased }
        .distinctUntilChanged()
        .doOnNext { isPremium = it }
        .replay(1)
        .autoConnect()

    fun firstValue(): Single<Boolean> = stateStream.first(false)

    /** True while the user is not premium, so that ads are shown. */
    fun observeShowBanner(): Observable<Boolean> = stateStream.map { !it }

    private fun ownsPurchase(): Single<Boolean> = Singles.zip(
        billingRepository.queryPurchases(params(BillingClient.ProductType.INAPP)),
        billingRepository.queryPurchases(params(BillingClient.ProductType.SUBS)),
    ) { inApp, subs -> inApp.isNotEmpty() || subs.isNotEmpty() }
        .onErrorReturnItem(false)

    private fun params(productType: String) =
        QueryPurchasesParams.newBuilder().setProductType(productType).build()
}
