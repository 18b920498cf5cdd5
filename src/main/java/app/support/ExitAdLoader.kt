/*
 * Builds the exit dialog that carries a banner. A new FrameLayout and a new l7.b_2 go to E7.d_2.a.
 * The pair that comes back is wrapped, together with a BannerAdController built on that layout,
 * into a Triple. AdViewBuilder then turns the Triple into the dialog's Boolean stream.
 */
package app.support

import ads.analytics.AdAnalytics
import ads.banner.BannerAdController
import ads.config.AdUnitProvider
import android.content.Context
import android.widget.FrameLayout
import app.billing.PremiumManager
import com.quarerex.ads.config.AdConditions
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.Singles

/**
 * Loads the exit banner ad and shows it inside a dialog.
 */
internal class ExitAdLoader(
    private val adAnalytics: AdAnalytics,
    private val adConditions: AdConditions,
    private val adConfig: AdUnitProvider,
    private val premiumManager: PremiumManager
) : AdLoader() {

    /**
     * Creates the banner layout and its disposables, then shows the dialog holding them.
     */
    fun loadAd(context: Context): Maybe<Boolean> {
        return Singles.zip(
            Single.fromCallable { FrameLayout(context) },
            Single.fromCallable { CompositeDisposable() }
        )
            .map { (layout, disposables) ->

                val bannerController =
                    BannerAdController(
                        layout!!, adConditions, adConfig, adAnalytics, premiumManager
                    )
                // The Triple order must match the destructuring in
                // AdViewBuilder.buildAdObservable.
                Triple(bannerController, layout, disposables)
            }
            .flatMapMaybe(
                AdViewBuilder(context)
            )
    }
}
