/*
 * The premium screen: what premium adds and the products on sale, as the purchase controller lists
 * them. A product chosen starts its purchase (a subscription only where the store takes them), a
 * purchase that does not go through is told in a dialog, and the success dialog shows once the user
 * is premium. It is opened with the place it was opened from and hands that source back in its
 * result; the result code is RESULT_CANCELED unless the user is premium.
 */
package com.quarerex.infrastructure.premium

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.Button
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import app.billing.PremiumManager
import app.databinding.ListItemBinding
import app.premium.analytics.PremiumUpgradeLogger
import app.premium.ui.PremiumAdapter
import billing.BillingEvents
import billing.BillingManager
import billing.PurchaseController
import billing.ScreenNamed
import billing.isSubscription
import billingitems.BillingError
import billingitems.BillingResult
import billingitems.InfoItem
import com.afollestad.materialdialogs.MaterialDialog
import com.quarerex.R
import com.quarerex.infrastructure.main.MainActivity
import io.brirovan.common.rx.android.LifecycleDisposable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import premium.screen.PremiumSource

/**
 * Flows through the purchase controller both ways. onCreate binds the list, asks the controller
 * for products and registers this activity as both of its listeners. A tapped row goes from the
 * adapter to selectProduct and comes back as onBillingResult, which either refuses an unsupported
 * subscription or starts the purchase on BillingManager. Failed purchases come back through
 * showInfoDialog. Back, the title, the success dialog and the unsupported-subscription dialog all
 * leave through closeScreen, so the result and the optional return to MainActivity are set in one
 * place.
 */
class PremiumActivity : AppCompatActivity(),
    ScreenNamed,
    BillingEvents {

    private lateinit var binding: ListItemBinding
    private val billingViewModel: PremiumUpgradeLogger by inject()
    private val billingManager: BillingManager by inject()
    private val premiumWatcher: PremiumManager by inject()
    private val disposables = LifecycleDisposable.disposeOnStop(this)

    private val purchaseController: PurchaseController by viewModel()
    /**
     * Lazy, so the intent is read only after the activity has one; a missing extra, or one that is
     * not a PremiumSource, gives "unknown".
     */
    private val sourceName: String by lazy { readSource(intent) }
    /**
     * A tap does not buy directly: selectProduct answers with a BillingError that onBillingResult
     * acts on.
     */
    private val adapter = PremiumAdapter { purchaseController.selectProduct(it) }

    override fun onBackPressed() {
        closeScreen()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListItemBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.let {
            it.recyclerView.adapter = adapter
            // The controller delivers its answer through observeOn(main thread), so it arrives
            // after onCreate returns, when the two listeners below are already set.
            purchaseController.listSubscriptionProducts()
            purchaseController.addInfoItemListener(this)
            purchaseController.addBillingResultListener(this)
        }
        setupCloseButton()
        billingViewModel.logUpgradeScreenShown(sourceName)

        // Only relabels the title; setupCloseButton already makes a tap on it close the screen.
        if (intent.getBooleanExtra("closeButton", false)) {
            binding.title.setText(R.string.close_billing_screen_button)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, including when the activity is recreated, so the close event can
        // be logged more than once per visit.
        billingViewModel.logUpgradeClose()
    }

    override fun onStart() {
        super.onStart()
        // Both subscriptions are disposed at onStop and made again at each onStart; items is a
        // BehaviorSubject, so the latest list is shown again at once.
        observePremium()
        purchaseController.items
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { adapter.items = it }
            .addTo(disposables.onStopDisposables)
    }

    override fun getScreenName(): String {
        return "PremiumActivity"
    }

    override fun showInfoDialog(item: InfoItem) {
        // An item without a message shows no dialog at all.
        val description = item.message ?: return
        showTextMessage(
            description,
            item.title,
            getString(R.string.ok),
            true
        )
    }

    override fun onBillingResult(item: BillingResult) {
        // Anything but a chosen product, here NoProducts from an empty store or a failed query, is
        // shown as a network error.
        val result = (item as? BillingError) ?: let {
            showMessage(message = R.string.error_no_network,
                positiveButton = R.string.ok,
                showCloseButton = true)
            return
        }

        // isSubscriptionSupported stays true until the store answers, so a subscription tapped
        // early still goes to purchase.
        if (result.product.isSubscription() && !billingManager.isSubscriptionSupported) {
            billingViewModel.logUpgradeError("subscription_not_supported")
            // The title is the failed-operation text and the OK button closes the screen;
            // showCloseButton stays false, so this dialog cannot be cancelled.
            showMessage(operationFailed = R.string.operation_failed,
                message = R.string.subscription_not_supported,
                positiveButton = R.string.ok,
                positionButtonAction = { closeScreen() })
            return
        } else {
            billingViewModel.logPurchaseButtonClick(result.product)
            billingManager.purchase(result.product, this)
        }
    }

    private fun closeScreen() {
        // With the mainScreen extra, MainActivity is started before this screen finishes.
        if (intent.getBooleanExtra("mainScreen", false)) {
            startActivity(Intent(this, MainActivity::class.java))
        }

        // Hands back the source it was opened with, or null when there was none.
        val resultIntent = Intent().apply { putExtra("source", getResultSource(intent)) }
        // Premium is checked at the moment of closing, so a purchase finished on this visit gives
        // RESULT_OK.
        val resultCode = if (premiumWatcher.isPremium) RESULT_OK else RESULT_CANCELED
        setResult(resultCode, resultIntent)
        finish()
    }

    private fun setupCloseButton() {
        binding.title.setOnClickListener { closeScreen() }
    }

    private fun showSuccessDialog() {
        val dialog = MaterialDialog(this).apply {
            setContentView(R.layout.premium_success_dialog)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            findViewById<Button>(R.id.dialogOkBtn).setOnClickListener {
                dismiss()
                // The dialog is dismissed before the activity finishes.
                closeScreen()
            }
        }
        dialog.show()
    }

    /**
     * Called on every onStart; the subscription ends at onStop. Every true emission opens the
     * success dialog, and errors are ignored.
     */
    private fun observePremium() {
        // subscribeOn(io) sets where the subscription is made; observeOn sends each emission to
        // the main thread for the dialog.
        premiumWatcher.stateStream
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                if (it) {
                    showSuccessDialog()
                }
            }, {})
            .addTo(disposables.onStopDisposables)
    }

    /** A dialog with the message under its title; the button closes it and runs the action. */
    private fun showTextMessage(message: String, title: String?, button: String, cancelable: Boolean, action: () -> Unit = {}) {
        MaterialDialog(this).show {
            // A null title leaves the dialog without one.
            title?.let { title(text = it) }
            message(text = message)
            cancelable(cancelable)
            positiveButton(text = button) { action() }
        }
    }

    /**
     * Resolves the string resources for showTextMessage; operationFailed becomes the title, and
     * showCloseButton is passed on as cancelable.
     */
    private fun showMessage(
        @StringRes operationFailed: Int? = null,
        @StringRes message: Int,
        @StringRes positiveButton: Int,
        showCloseButton: Boolean = false,
        positionButtonAction: () -> Unit = {}
    ) = showTextMessage(getString(message), operationFailed?.let(::getString), getString(positiveButton), showCloseButton, positionButtonAction)

    companion object IntentFactory {
        fun createIntent(
            context: Context,
            source: PremiumSource,
            showCloseButton: Boolean = false,
            openMainScreenAfterClose: Boolean = false
        ): Intent {
            return Intent(context, PremiumActivity::class.java)
                .putExtra("source", source)
                .putExtra("closeButton", showCloseButton)
                .putExtra("mainScreen", openMainScreenAfterClose)
        }

        // Gives the enum constant's name, e.g. MENU gives "MENU"; a null intent or missing source
        // gives "unknown".
        fun readSource(intent: Intent?): String {
            return intent?.let(::getResultSource)?.name ?: "unknown"
        }

        fun getResultSource(intent: Intent): PremiumSource? = intent.getSerializableExtra("source") as? PremiumSource
    }
}
