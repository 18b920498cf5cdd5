/*
 * Starts the application by setting up Koin dependency injection and then running one-time startup
 * work and long-lived subscriptions for billing and settings. The order in onCreate matters: every
 * injected field is resolved from Koin on first use, so initKoin must run before anything touches
 * them. The billing chains match incoming purchases with known SKUs to decide how each one is
 * finished. They also restore purchases when the purchase stream emits, and reapply the billing
 * configuration whenever the enabled stream emits SKU data. Their subscriptions are kept in
 * disposables.
 */
package com.quarerex.infrastructure

import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers
import app.compress.GalleryRepository
import app.di.dataModule
import app.di.featureModule
import app.di.getAppModule
import app.di.koinModule
import app.di.servicesModule
import app.di.utilsModule
import app.analytics4.AnalyticsService
import app.interstitial.InterstitialLifecycleHandler
import app.logging.SessionCounter
import app.logging2.TaggedLogger
import app.logging2.logCompletable
import app.logging2.logObservable
import app.resources.ResourceInitializer
import app.remoteconfig.PreferencesRepository
import app.settings.output.ImageCompressor
import billing.ClipboardWriter
import billing3.BillingConfig
import androidx.multidex.MultiDexApplication
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

open class PhotoPumaApp : MultiDexApplication() {

    /**
     * These fields are resolved lazily through Koin, so reading any of them before startKoin has
     * run fails.
     */
    private val billingManager: PreferencesRepository by inject()
    private val preferences: ImageCompressor by inject()
    private val analytics: SessionCounter by inject()
    private val billing: ClipboardWriter by inject()

    private val keyValueStore: AnalyticsService by inject()

    private val dataLoader: GalleryRepository by inject()
    private val lifecycleHelper: InterstitialLifecycleHandler by inject()

    private val disposables = CompositeDisposable()

    override fun onCreate() {
        super.onCreate()
        this.initKoin()
        this.initSdk()
        this.saveCfoTimestamp()
        this.observeSettings()
        this.subscribeToPurchases()
        this.loadData()
        lifecycleHelper.registerCallbacks(this)
    }

    override fun onTerminate() {
        super.onTerminate()
        lifecycleHelper.unregisterCallbacks(this)
    }

    private fun subscribeToPurchases() {
        // Each purchase is paired with its matching SKU, if any, before it is finished
        billing.observeUniquePurchases().flatMapIterable { x ->
            x
        }.map { purchase ->
            val skuData = billingManager.skuData
            // In-app SKUs are searched before subscription SKUs, and the first one whose id is
            // among the purchase's product ids wins. For example, with productIds [a, b] and only
            // b known, b is chosen, and with none known, sku is null.
            val sku = (skuData.inAppSkus + skuData.subSkus).firstOrNull { sku ->
                purchase.productIds.contains(sku.sku)
            }

            purchase to sku
        }.flatMapCompletable { (purchase, sku) ->
            val shouldFinish = sku != null && sku.isConsumable
            billing.finishPurchase(purchase, shouldFinish).onErrorComplete()
        }.observeOn(Schedulers.computation())
            .onErrorComplete()
            .subscribe()
            .addTo(disposables)

        billing.purchasesObservable.logObservable(createLogger("consume"))
            .flatMapCompletable {
                // Every emission of the purchase stream starts a fresh restore.
                billing.restorePurchases()
            }
            .observeOn(Schedulers.computation())
            .onErrorComplete()
            .subscribe()
            .addTo(disposables)

        billingManager.observeEnabled()
            .switchMap { skuData ->
                val inApp = skuData.inAppSkus.map { it.sku }
                val subs = skuData.subSkus.map { it.sku }
                Completable.merge(
                    listOf(
                        billing.applyConfig(BillingConfig(inApp, subs)),
                        billing.restorePurchases().logCompletable(
                            createLogger("myPurchases")
                        )
                    )
                ).andThen(Observable.just(Unit))
                    .switchMap { billing.state.timeout(1, TimeUnit.MINUTES) }
            }
            .observeOn(Schedulers.computation())
            .onErrorComplete().subscribe()
            .addTo(disposables)
    }

    private fun loadData() {
        dataLoader.load()
    }

    private fun createLogger(name: String): TaggedLogger {
        // All loggers share the PumaApp tag and differ only by name, such as consume or
        // myPurchases.
        return TaggedLogger.create("PumaApp", name)
    }

    private fun saveCfoTimestamp() {
        // Runs only in the first session, so later sessions leave the stored timestamp unchanged.
        if (!analytics.isFirstSession()) return
        keyValueStore.setUserProperty("cfo", System.currentTimeMillis().toString())
    }

    private fun initKoin() {
        startKoin {
            androidLogger(Level.ERROR)
            // Registers the application context and the modules that every injected field here and
            // in the services depends on.
            androidContext(this@PhotoPumaApp)
            modules(
                getAppModule(),
                koinModule,
                dataModule,
                featureModule,
                servicesModule,
                utilsModule
            )
        }
    }

    private fun observeSettings() {
        // The returned disposable is kept with the other app-wide subscriptions.
        preferences.bind().let { Disposable.fromAction(it::dispose) }
            .addTo(disposables)
    }

    private fun initSdk() {
        ResourceInitializer().init()
    }
}
