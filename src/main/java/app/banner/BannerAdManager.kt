/*
 * Serves the BannerController base with banner variants read from remote config and builds a bound
 * BannerView for each chosen variant. It also passes slot loads through an install check of the
 * package named by R.string.app_id_pub, and forwards shown and dismissed hooks to BannerAdSource.
 * The three state repositories go straight to the base class and are not kept here.
 */
package app.banner

import android.content.Context
import app.banners.data.BannersConfig
import app.banners.data.BannersConfigVariant
import app.resources2.BannerSlot
import app.resources2.BannerView
import app.banners.ui.VariantBannerItem
import app.banners.ui.bind
import com.quarerex.R
import app.combine.FormResults
import app.remoteconfig.PreferencesRepository
import app.resources2.BannerController
import app.resources2.BannerHolder as BannerItem
import app.rx.state.MutableRxMapState
import app.rx.state.MutableRxSetState
import app.util.PermissionHelper
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * Управляет набором "встроенных" баннеров
 */
class BannerAdManager(
    private val remoteConfigManager: PreferencesRepository,
    private val analytics: BannerAdSource,

    shownBannersRepository: MutableRxSetState<String>,
    hiddenBannersRepository: MutableRxMapState<BannerSlot, Long>,
    counterShownBannersRepository: MutableRxMapState<BannerSlot, Long>,
) : BannerController(
    shownBannersRepository,
    hiddenBannersRepository,
    counterShownBannersRepository,
) {
    /**
     * cache() makes the remote-config lookup run once, on first subscription, and replays that
     * result (an error included) to every later subscriber, so getAvailableVariants never triggers
     * a second lookup.
     */
    private val cachedConfig =
        remoteConfigManager.getPropertySingle(PreferencesRepository::koalaBannerConfig).cache()

    override fun onBannerReset(context: Context) {
        PermissionHelper.showStatus(
            context,
            R.string.app_id_pub,
            PermissionHelper.pumaConfigHa
        )
    }

    override fun getAvailableVariants(): Single<BannersConfig> {
        return cachedConfig
    }

    override fun loadBannerAd(
        context: Context,
        variant: BannersConfigVariant
    ): Single<BannerItem> {
        // Создаёт View для баннера
        return Single.fromCallable {
            // fromCallable defers creating and binding the view until subscription and runs it on
            // the subscribing thread, and an exception thrown by bind becomes the Single's error.
            BannerView(context).apply {
                bind(variant)
            }
        }.map { VariantBannerItem(it, variant) }
    }

    override fun onBannerShown(
        slot: BannerSlot,
        variant: BannersConfigVariant,
        count: Long
    ) {
        analytics.logBannerClick(slot, variant, count)
    }

    override fun onBannerDismissed(
        slot: BannerSlot,
        variant: BannersConfigVariant,
        count: Long
    ) {
        analytics.logBannerHide(slot, variant, count)
    }

    /**
     * Не нужно прогружать слот с баннером, если приложение уже установлено
     */
    override fun loadSlotBanner(
        context: Context,
        slot: BannerSlot,
    ): Completable {
        // The install check runs on every slot load rather than once, so its result always
        // reflects the package state at the time of that call.
        val installed =
            PermissionHelper.isPackageInstalled(context, R.string.app_id_pub)
        return Completable.wrap(FormResults.requireSuccess(
            installed,
            IllegalStateException("Koala app is already installed")
        ))
    }
}
