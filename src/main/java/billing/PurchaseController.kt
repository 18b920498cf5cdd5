/*
 * The premium screen's rows and the choices made on them: what premium adds, then each product that
 * the remote config's sku list names and the store sells, with its price. listSubscriptionProducts
 * asks the store for them; a product tapped goes to the screen as the one to buy (BillingError), a
 * store that sells none of them as NoProducts; a purchase that does not go through comes back as an
 * InfoItem and is logged.
 */
package billing

import androidx.lifecycle.ViewModel
import app.billing.PremiumFeature
import app.premium.analytics.PremiumUpgradeLogger
import app.remoteconfig.PreferencesRepository
import app.support.AppContextWrapper
import billing3.BillingConfig
import billing3.Product
import billingitems.BillingError
import billingitems.InfoItem
import billingitems.NoProducts
import com.android.billingclient.api.BillingClient
import com.quarerex.R
import io.brirovan.billing.exceptions.BillingException
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.BehaviorSubject
import premium.PremiumFeatureItem
import premium.PremiumProductItem

class PurchaseController(
    private val billing: ClipboardWriter,
    private val preferences: PreferencesRepository,
    billingManager: BillingManager,
    private val logger: PremiumUpgradeLogger,
    private val strings: AppContextWrapper,
) : ViewModel() {
    private var infoItemListener: BillingEvents? = null
    private var billingResultListener: BillingEvents? = null
    private val disposables = CompositeDisposable()

    /** Selecting photos past the batch limit is premium; a free user has the limit. */
    private val features = PremiumFeature.entries.map { feature ->
        val freeLimit = preferences.batchLimit.toInt().takeIf { feature == PremiumFeature.SELECT_MORE && it > 0 }
        PremiumFeatureItem(content = feature.messageResId, isFree = false, freeValue = freeLimit)
    }

    /** The rows to show: the features, then the products once the store has answered. */
    val items: BehaviorSubject<List<Any>> = BehaviorSubject.createDefault(features)

    init {
        billingManager.purchaseFailures
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { error ->
                logger.logUpgradeError(error.message ?: error.javaClass.simpleName)
                val cancelled = (error as? BillingException)?.code == BillingClient.BillingResponseCode.USER_CANCELED
                infoItemListener?.showInfoDialog(InfoItem(
                    strings.getString(R.string.operation_failed),
                    strings.getString(if (cancelled) R.string.purchase_cancelled else R.string.error_no_network)
                ))
            }
            .addTo(disposables)
    }

    fun addInfoItemListener(listener: BillingEvents) {
        infoItemListener = listener
    }

    fun addBillingResultListener(listener: BillingEvents) {
        billingResultListener = listener
    }

    fun listSubscriptionProducts() {
        val skuData = preferences.skuData
        val skus = skuData.inAppSkus + skuData.subSkus.map { it.copy(isSubscription = true) }
        billing.applyConfig(BillingConfig(skuData.inAppSkus.map { it.sku }, skuData.subSkus.map { it.sku }))
            .andThen(billing.state.firstOrError())
            .map { products -> products.mapNotNull { product -> skus.firstOrNull { it.sku == product.name }?.let { item(product, it) } } }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ products ->
                if (products.isEmpty()) billingResultListener?.onBillingResult(NoProducts)
                items.onNext(features + products)
            }, { billingResultListener?.onBillingResult(NoProducts) })
            .addTo(disposables)
    }

    fun selectProduct(item: PremiumProductItem) {
        billingResultListener?.onBillingResult(BillingError(item))
    }

    private fun item(product: Product, sku: SkuModel) = PremiumProductItem(
        billingPeriod = product.price,
        priceFormatted = product.formattedPrice ?: "",
        priceInDecimal = product.priceAmount ?: 0f,
        priceCurrencyCode = product.priceCurrencyCode ?: "",
        skuModel = sku,
        product = product,
    )

    override fun onCleared() {
        disposables.dispose()
    }
}

/** Whether the product is sold as a subscription (the sku list names it among its subscriptions). */
fun PremiumProductItem.isSubscription() = skuModel.isSubscription
