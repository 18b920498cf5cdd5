/*
 * Builds a developer screen that can consume a purchased non-subscription product and reset ad
 * consent. onViewCreated wires the toolbar, starts the purchase subscription and subscribes to
 * reset clicks. Each purchase list from billing picks the matching purchase, shows or hides the
 * consume button, and stores the purchase in a reference that the button's click listener reads.
 * All subscriptions are added to disposables.onDestroy().
 */
package app.developer

import android.os.Bundle
import android.view.View
import U.uV.mOSZ
import app.ui.BaseFragment
import billing.ClipboardWriter
import com.quarerex.R
import com.quarerex.ads.consent.AdConsentTracker
import io.brirovan.common.rx.android.LifecycleDisposable
import java.util.concurrent.atomic.AtomicReference
import logging.EventTag
import app.logging2.logCompletable
import app.logging2.logObservable
import org.koin.android.ext.android.inject
import com.android.billingclient.api.Purchase
import app.tempresults.ToolbarMode
import app.databinding.FragmentDeveloperBinding
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

class DeveloperFragment :
    BaseFragment<FragmentDeveloperBinding>() {

    override val screenName: String = "DeveloperFragment"

    override val toolbarMode: ToolbarMode
        get() = ToolbarMode.None

    override val layoutId: Int = R.layout.developer_fragment

    private val disposables: LifecycleDisposable by lazy {
        LifecycleDisposable.forFragment(this)
    }

    private val billing: ClipboardWriter by inject()

    private val consentTracker: AdConsentTracker by inject()

    private fun eventTag(action: String): EventTag = EventTag.of("Developer", action)

    private fun consumePurchase(purchase: Purchase) {
        // onErrorComplete turns a failed consume into completion, so the failure reaches no
        // subscriber and the screen shows nothing for it.
        val d = logCompletable(
            billing.consume(
                purchase,
                true
            ),
            eventTag("consume")
        )
            .observeOn(Schedulers.computation())
            .onErrorComplete()
            .subscribe()

        d.addTo(disposables.onDestroy())
    }

    private fun observeLifetimePurchase() {
        val skus = app().billingConfig().skus()
        // This is written by the purchase subscriber and read by the click listener. It stays null
        // until a matching purchase arrives, so a click does nothing until then.
        val lifetimePurchase = AtomicReference<Purchase?>()
        val d = logObservable(
            billing.observePurchases(),
            eventTag(mOSZ.yUgufBQxVtmv)
        )
            .onErrorComplete()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { purchases: List<Purchase> ->
                // The consume button is offered only for a purchase of a product that is not a subscription
                val lifetime = purchases.firstOrNull {
                    // A purchase matches when one of its product ids equals a configured sku's
                    // productId. Example: with skus [monthly (subscription), lifetime] and a
                    // purchase whose ids are [lifetime], the lifetime sku is found and is not a
                    // subscription, so that purchase is chosen.
                    val sku = skus.firstOrNull { sku ->
                        it.productIds().contains(sku.productId())
                    }
                    sku != null && !sku.isSubscription()
                }
                Timber.d("set consume button visible = " + (lifetime != null))
                // This runs on the main thread because of
                // observeOn(AndroidSchedulers.mainThread()), so touching the view here is allowed.
                binding.consumeLifeTimeButton.visibility =
                    if (lifetime == null) View.GONE else View.VISIBLE
                lifetimePurchase.set(lifetime)
            }

        d.addTo(disposables.onDestroy())
        binding.consumeLifeTimeButton.setOnClickListener {
            lifetimePurchase.get()?.let {
                consumePurchase(it)
            }
        }
    }

    private fun setupToolbar() {
        binding.toolbar.setNavigationOnClickListener { navigateBack() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        observeLifetimePurchase()
        // switchMapCompletable drops a reset still in progress when the button is clicked again,
        // so only the latest click's reset runs to completion.
        val d = binding.resetUmpButton.clicks()
            .switchMapCompletable { consentTracker.resetConsent() }
            .subscribe()
        d.addTo(disposables.onDestroy())
    }

    companion object {
        fun create(): DeveloperFragment = DeveloperFragment()
    }
}
