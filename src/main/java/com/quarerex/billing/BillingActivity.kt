package com.quarerex.billing

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.Button
import base.BaseBindingActivity
import billing.BillingEvents
import billing.BillingManager
import billing.PurchaseController
import billing.ScreenNamed
import billing.isSubscription
import billingitems.BillingError
import billingitems.BillingResult
import billingitems.InfoItem
import billingscreen.BillingViewModel
import com.afollestad.materialdialogs.MaterialDialog
import com.quarerex.R
import com.quarerex.infrastructure.main.MainActivity
import databinding.ActivityBillingBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import premium.PremiumWatcher

class BillingActivity : BaseBindingActivity<ActivityBillingBinding>(),
    ScreenNamed,
    BillingEvents {

    override val layoutResId = R.layout.activity_billing
    private val billingViewModel: BillingViewModel by inject()
    private val billingManager: BillingManager by inject()
    private val premiumWatcher: PremiumWatcher by inject()

    override fun isSwipeEnabled() = false

    private val purchaseController: PurchaseController by viewModel()
    private val sourceName: String by lazy { readSource(intent) }

    /**
     * Back always goes through closeScreen so the result code, the source extra and the optional
     * main-screen launch are set exactly as for the close button.
     */
    override fun onBackPressed() {
        closeScreen()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.let {
            it.vm = purchaseController
            // The product list is requested before the listeners are registered, so any result
            // delivered synchronously during this call would reach no listener.
            purchaseController.listSubscriptionProducts()
            purchaseController.addInfoItemListener(this)
            purchaseController.addBillingResultListener(this)
        }
        setupCloseButton()
        billingViewModel.displayBilling(sourceName)

        // The button text changes only when the caller asked for a close button; otherwise the
        // layout's own text stays.
        if (intent.getBooleanExtra("closeButton", false)) {
            binding.closeBtn.setText(R.string.close_billing_screen_button)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        billingViewModel.closeBilling()
    }

    override fun onStart() {
        super.onStart()
        observePremium()
    }

    override fun getScreenName(): String {
        return "BillingActivity"
    }

    override fun showInfoDialog(item: InfoItem) {
        val description = item.message ?: return
        showTextMessage(
            description,
            item.title,
            getString(R.string.ok),
            true
        )
    }

    override fun onBillingResult(item: BillingResult) {
        // Any result that is not a BillingError is shown as the no-network message and starts no
        // purchase.
        val result = (item as? BillingError) ?: let {
            showMessage(message = R.string.error_no_network,
                positiveButton = R.string.ok,
                showCloseButton = true)
            return
        }

        // A subscription is never launched when the billing manager reports no subscription
        // support; the billing flow is cancelled and the screen closes after OK.
        if (result.product.isSubscription() && !billingManager.isSubscriptionSupported) {
            billingViewModel.cancelBilling()
            showMessage(operationFailed = R.string.operation_failed,
                message = R.string.subscription_not_supported,
                positiveButton = R.string.ok,
                positionButtonAction = { closeScreen() })
            return
        } else {
            billingViewModel.readyToPurchase(result.product)
            billingManager.purchase(result.product, this)
        }
    }

    private fun closeScreen() {
        // With "mainScreen" set, MainActivity is started before this screen finishes.
        if (intent.getBooleanExtra("mainScreen", false)) {
            startActivity(Intent(this, MainActivity::class.java))
        }

        // The source is returned to the caller so it can tell which entry point opened billing.
        val resultIntent = Intent().apply { putExtra("source", sourceName) }
        val resultCode = if (premiumChecker.isPremium) RESULT_OK else RESULT_CANCELED
        setResult(resultCode, resultIntent)
        finish()
    }

    private fun setupCloseButton() {
        binding.closeBtn.setOnClickListener { closeScreen() }
    }

    private fun showSuccessDialog() {
        val dialog = MaterialDialog(this).apply {
            setContentView(R.layout.premium_success_dialog)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            findViewById<Button>(R.id.dialogOkBtn).setOnClickListener {
                dismiss()
                closeScreen()
            }
        }
        dialog.show()
    }

    /**
     * Called on every onStart, so each visible period adds a new subscription. Every true emission
     * opens the success dialog, and errors are ignored.
     */
    private fun observePremium() {
        premiumWatcher.premiumStatus()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                if (it) {
                    showSuccessDialog()
                }
            }, {})
            .let { addDisposable(it) }
    }

    companion object IntentFactory {
        fun createIntent(
            context: Context,
            source: String,
            showCloseButton: Boolean = false,
            openMainScreenAfterClose: Boolean = false
        ): Intent {
            return Intent(context, BillingActivity::class.java)
                .putExtra("source", source)
                .putExtra("closeButton", showCloseButton)
                .putExtra("mainScreen", openMainScreenAfterClose)
        }

        fun readSource(intent: Intent?): String {
            // Falls back to "unknown" when the intent or its "source" extra is missing. sourceName
            // reads this once, lazily.
            return intent?.getStringExtra("source") ?: "unknown"
        }
    }
}
