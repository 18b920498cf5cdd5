/*
 * The purchase side of the premium screen: a product is bought through the billing client, and a
 * purchase that does not go through (the user cancelled, the store refused) is reported on
 * purchaseFailures. isSubscriptionSupported is the store's answer on subscriptions, true until the
 * store has answered.
 */
package billing

import android.app.Activity
import billing2.BillingRepository
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import premium.PremiumProductItem
import timber.log.Timber

class BillingManager(private val billing: ClipboardWriter, repository: BillingRepository) {
    var isSubscriptionSupported = true
        private set

    private val failures = PublishSubject.create<Throwable>()

    val purchaseFailures: Observable<Throwable> = failures

    init {
        repository.isSubscriptionSupported().subscribe({ isSubscriptionSupported = it }, Timber::e)
    }

    fun purchase(item: PremiumProductItem, activity: Activity) {
        billing.buyProduct(item.product, activity).subscribe({ }, failures::onNext)
    }
}
