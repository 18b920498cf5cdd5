/*
 * Base for a billing client whose subclasses reach the store through the abstract query, launch,
 * consume and acknowledge methods. Applying a config pushes it into configSubject, from which
 * stateObservable queries subscription and in-app products. Buying combines the launched billing
 * flow with the observed purchase state and turns the two into a purchase through createPurchase.
 * Finishing a purchase either acknowledges it and emits it on purchasesSubject, or consumes it and
 * then restores purchases, which sends the acknowledged ones to purchaseSubject.
 */
package billing

import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import android.app.Activity
import billing2.retryObservable as retryExponentialBackoff
import billing3.BillingConfig
import billing3.BillingPurchase
import billing3.BillingPurchaseResult
import billing3.Product
import io.brirovan.billing.exceptions.BuyProductBillingException
import io.brirovan.billing.exceptions.PurchaseBillingException
import java.util.Optional
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import com.android.billingclient.api.QueryProductDetailsParams
import rxhelpers.SubjectActions

abstract class ClipboardWriter {

  abstract fun observePurchaseState(): Observable<Optional<BillingPurchaseResult>>

  protected abstract fun querySkuDetails(skus: List<QueryProductDetailsParams.Product>): Single<List<Product>>

  protected abstract fun launchBillingFlow(
    sku: Product,
    activity: Activity
  ): Completable

  @Throws(
    BuyProductBillingException::class,
    PurchaseBillingException::class
  )
  /**
   * Called from buyProduct with the purchase state observed after the billing flow, and may throw
   * either of the two declared billing exceptions.
   */
  protected abstract fun createPurchase(
    purchaseResult: Optional<BillingPurchaseResult>,
    product: Product
  ): BillingPurchase

  protected abstract fun queryPurchasesOfType(type: String): Single<List<BillingPurchase>>

  protected abstract fun consumePurchase(purchase: BillingPurchase): Completable

  protected abstract fun acknowledgePurchase(purchase: BillingPurchase): Completable

  private val configSubject =
    BehaviorSubject.create<BillingConfig>()

  private val purchaseSubject =
    BehaviorSubject.create<List<BillingPurchase>>()

  private val purchasesSubject =
    PublishSubject.create<BillingPurchase>()

  open val purchasesObservable: Observable<BillingPurchase> = purchasesSubject

  open val purchaseEvents: Observable<List<BillingPurchase>> = purchaseSubject

  /**
   * Queries subscription products first, then in-app products, and joins them with SubsMerger, so
   * the result lists in-app items before subscriptions.
   */
  private fun queryConfig(
    config: BillingConfig
  ) = querySkuDetails(config.subProducts).flatMap { subs ->
    querySkuDetails(config.inAppProducts).map(
      SubsMerger(
        subs
      )
    )
  }

  private val stateObservable: Observable<List<Product>> =
    configSubject.switchMapSingle { config: BillingConfig ->
      queryConfig(config).retryExponentialBackoff(1, TimeUnit.SECONDS, 1, null, 30, true)
    }.replay(1).autoConnect()

  open val state: Observable<List<Product>> get() = stateObservable

  open fun buyProduct(
    product: Product,
    activity: Activity
  ): Single<BillingPurchase> = Completable.complete()
    .observeOn(AndroidSchedulers.mainThread())
    .andThen(
      Single.zip(
        launchBillingFlow(product, activity).toSingleDefault(true),
        observePurchaseState().distinctUntilChanged().firstOrError()
      ) { _, optPurchaseResult: Optional<BillingPurchaseResult> ->
        createPurchase(optPurchaseResult, product)
      }
    )

  open fun finishPurchase(
    purchase: BillingPurchase,
    acknowledge: Boolean
  ): Completable = if (acknowledge) {
      // The acknowledged purchase goes to purchasesSubject, which purchasesObservable exposes.
      acknowledgePurchase(purchase)
        .andThen(SubjectActions.emit(purchasesSubject, purchase))
    } else {
      // After consuming, restorePurchases queries purchases again and updates purchaseSubject.
      consumePurchase(purchase)
        .andThen(restorePurchases())
    }

  /**
   * Maps each observed purchase state to its purchase list, an absent Optional becoming an empty
   * list, and keeps only non-empty lists.
   */
  open fun observeUniquePurchases(): Observable<List<BillingPurchase>> = observePurchaseState()
    .map(PurchasesExtractor)
    .filter(NonEmptyFilter)
    .distinctUntilChanged()

  /**
   * Queries "subs" then "inapp", joins them in-app first, and sends only acknowledged purchases to
   * purchaseSubject; the lambda that takes a Throwable passes an empty list to purchaseSubject
   * instead.
   */
  open fun restorePurchases(): Completable = queryPurchasesOfType("subs").flatMap {
      subs -> queryPurchasesOfType("inapp").map(
        InAppMerger(
          subs
        )
    ) }.flatMapCompletable { purchases: List<BillingPurchase> ->
        SubjectActions.emit(
          purchaseSubject,
          purchases.filter { purchase -> purchase.isAcknowledged }
        )
      }.doOnError { _: Throwable ->
        purchaseSubject.onNext(
          emptyList()
        )
      }

  open fun applyConfig(
    config: BillingConfig
  ): Completable = SubjectActions.emit(configSubject, config)

  private class InAppMerger(private val subs: List<BillingPurchase>) :
    Function<List<BillingPurchase>, List<BillingPurchase>> {
    override fun apply(inApps: List<BillingPurchase>): List<BillingPurchase> {
      return inApps.plus(subs)
    }
  }

  private class SubsMerger(private val subs: List<Product>) :
    Function<List<Product>, List<Product>> {
    override fun apply(inApps: List<Product>): List<Product> {
      return inApps.plus(subs)
    }
  }

  private object PurchasesExtractor :
    Function<Optional<BillingPurchaseResult>, List<BillingPurchase>> {
    override fun apply(purchaseResult: Optional<BillingPurchaseResult>): List<BillingPurchase> {
      return purchaseResult.orElse(BillingPurchaseResult(emptyList(), 0)).purchases
    }
  }

  private object NonEmptyFilter :
    Predicate<List<BillingPurchase>> {
    override fun test(purchases: List<BillingPurchase>): Boolean {
      return purchases.isNotEmpty()
    }
  }
}
