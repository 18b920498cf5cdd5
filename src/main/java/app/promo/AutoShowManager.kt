/*
 * When the user's stats screen (WrappedActivity) is offered. A user qualifies with enough
 * compressions in the stats tables (user_stats_min_operation_count) and the app installed long
 * enough ago (user_stats_min_install_period). The drawer item shows for a qualifying user until
 * the visibility period (user_stats_menu_item_visibility_period) after the last automatic show has
 * passed; the screen opens by itself at most once each user_stats_min_auto_show_interval.
 */
package app.promo

import android.app.Activity
import android.content.Intent
import app.analytics.userstats.UserStatsAnalytics
import app.combine.HybridValue
import app.database.query.ImageDao
import app.logging.PreferencesStore
import app.remoteconfig.PreferencesRepository
import app.rx.state.RxValueState
import com.quarerex.view.wrapped.WrappedActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.Singles
import timber.log.Timber
import java.time.Instant
import java.time.Period
import java.util.Optional

class AutoShowManager(
    private val config: PreferencesRepository,
    private val stats: ImageDao,
    private val preferencesStore: PreferencesStore,
    private val analytics: UserStatsAnalytics,
    private val lastAutoShowTime: RxValueState<Optional<Instant>>,
) {
    val wrappedEnabled: HybridValue<Boolean> = HybridValue.fromObservable(
        lastAutoShowTime.value.switchMapSingle { shown ->
            isEligible().map { it && (!shown.isPresent || isWithin(shown, config.userStatsMenuItemVisibilityPeriod)) }
        }
    )

    /** Opens the stats screen by itself when it is due, and records that it did. */
    fun showIfDue(activity: Activity): Disposable = isEligible()
        .filter { it && !isWithin(lastAutoShowTime.get(), config.userStatsMinAutoShowInterval) }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            lastAutoShowTime.set(Optional.of(Instant.now()))
            analytics.trackShowAuto()
            activity.startActivity(Intent(activity, WrappedActivity::class.java))
        }, Timber::e)

    private fun isEligible(): Single<Boolean> =
        Singles.zip(stats.getCompressions(), preferencesStore.installTime) { compressions, installTime ->
            compressions >= config.userStatsMinOperationCount &&
                !Instant.ofEpochMilli(installTime).plus(config.userStatsMinInstallPeriod).isAfter(Instant.now())
        }

    private fun isWithin(time: Optional<Instant>, period: Period) =
        time.map { Instant.now().isBefore(it.plus(period)) }.orElse(false)
}
