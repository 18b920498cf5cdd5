/*
 * The billing client over the store connection (BillingRepository): product details, the purchase
 * flow, owned purchases, consuming and acknowledging. A flow counts as a purchase only when the
 * store answers OK with a purchase of the product bought; anything else is a billing error.
 */
package billing

import android.app.Activity
import billing2.BillingRepository
import billing3.BillingPurchase
import billing3.BillingPurchaseResult
import billing3.Product
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import io.brirovan.billing.exceptions.BuyProductBillingException
import io.brirovan.billing.exceptions.PurchaseBillingException
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.util.Optional

/**
 * Each override hands one step to the BillingRepository and converts between Play Billing types
 * and this app's Product and BillingPurchase wrappers.
 */
class StoreBilling(private val repository: BillingRepository) : ClipboardWriter() {

  /**
   * The repository's purchase stream is passed through unchanged.
   */
  override fun observePurchaseState(): Observable<Optional<BillingPurchaseResult>> = repository.getPurchaseStream()

  /**
   * An empty product list returns an empty list without asking the store; otherwise each returned
   * detail is wrapped as a Product.
   */
  override fun querySkuDetails(skus: List<QueryProductDetailsParams.Product>): Single<List<Product>> =
    if (skus.isEmpty()) Single.just(emptyList())
    else repository.queryProductDetails(QueryProductDetailsParams.newBuilder().setProductList(skus).build())
      .map { details -> details.map { Product(it) } }

  override fun launchBillingFlow(sku: Product, activity: Activity): Completable {
    // A Product without product details cannot build flow params, so the call fails at once with
    // ITEM_UNAVAILABLE and no flow is started.
    val details = sku.productDetails ?: return Completable.error(BuyProductBillingException(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE, "No product details"))
    val params = BillingFlowParams.newBuilder()
      .setProductDetailsParamsList(listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build()))
      .build()
    return repository.launchBillingFlow(params, activity)
  }

  override fun createPurchase(purchaseResult: Optional<BillingPurchaseResult>, product: Product): BillingPurchase {
    // An empty Optional fails with the generic ERROR code.
    val result = purchaseResult.orElseThrow { BuyProductBillingException(BillingClient.BillingResponseCode.ERROR, "No purchase result") }
    // Any other code, such as USER_CANCELED, is thrown with that code so callers can tell a cancel
    // from other failures.
    if (result.responseCode != BillingClient.BillingResponseCode.OK) {
      throw BuyProductBillingException(result.responseCode, "Purchase flow ended with ${result.responseCode}")
    }
    // The first purchase whose productIds contain product.name wins; an OK result holding only
    // purchases of other products throws PurchaseBillingException with the OK code.
    return result.purchases.firstOrNull { product.name in it.productIds }
      ?: throw PurchaseBillingException(result.responseCode, "No purchase of ${product.name}")
  }

  /**
   * type is the Play Billing product type to query, such as in-app or subscription; each returned
   * purchase is wrapped.
   */
  override fun queryPurchasesOfType(type: String): Single<List<BillingPurchase>> =
    repository.queryPurchases(QueryPurchasesParams.newBuilder().setProductType(type).build())
      .map { purchases -> purchases.map { BillingPurchase(it) } }

  /**
   * Only whether the consume call succeeds is kept; the value it emits is dropped.
   */
  override fun consumePurchase(purchase: BillingPurchase): Completable =
    repository.consumePurchase(ConsumeParams.newBuilder().setPurchaseToken(purchase.purchase?.purchaseToken).build())
      .ignoreElement()

  /**
   * Acknowledging uses the same purchase token as consuming, but unlike consuming it leaves the
   * purchase owned.
   */
  override fun acknowledgePurchase(purchase: BillingPurchase): Completable =
    repository.acknowledgePurchase(
      AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchase?.purchaseToken).build()
    )
}
