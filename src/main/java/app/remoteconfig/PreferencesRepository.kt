/*
 * Exposes Firebase Remote Config values as typed Kotlin properties and as RxJava streams.
 * Construction applies fetch settings and XML defaults, then starts one fetchAndActivate. When
 * that fetch completes, the BehaviorSubject switches from false to true. Each property comes from
 * an entry delegate, sometimes run through map into a list, enum, Period or decoded JSON.
 * observeProperty and subscribeProperty re-read a property on every subject emission, so callers
 * see the default-backed value at once and the fetched value afterwards.
 */
package app.remoteconfig

import ads.banner2.BannerAdType
import android.content.Context
import androidx.annotation.StringRes
import app.banners.data.BannersConfig
import app.billing.model.SkuData
import app.combine.HybridValue
import app.delegates.map
import abtest.AdType as ExperimentVariant
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single as ReactiveSingle
import io.reactivex.rxjava3.schedulers.Schedulers.io
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.time.Period
import kotlinx.serialization.json.Json
import kotlin.reflect.KProperty1
import com.quarerex.R

class PreferencesRepository(
    private val context: Context,
    private val json: Json
) {
    private val remoteConfig = FirebaseRemoteConfig.getInstance()
    /**
     * Starts at false and is only ever set to true after the fetch callback. Because a
     * BehaviorSubject replays its latest value, every new subscriber gets one emission
     * immediately.
     */
    private val enabledSubject = BehaviorSubject.createDefault(false)
    private val enabledObservable: Observable<Boolean> =
        enabledSubject

    init {
        // Fetch at most every 12 hours.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(60L * 60 * 12)
            .build()

        // These three calls each return a Task and are not chained. Until a fetch is activated,
        // the values come from the XML defaults.
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        // onFetchCompleted runs on both success and failure, so the subject flips to true even
        // when the fetch fails and only defaults are active.
        remoteConfig.fetchAndActivate().addOnCompleteListener(::onFetchCompleted)
    }

    /**
     * The task's result is ignored. Emitting true is the only effect.
     */
    private fun markFetchCompleted(task: Task<Boolean>) {
        enabledSubject.onNext(true)
    }

    private fun getString(@StringRes id: Int) = context.getString(id)

    val splashTimeout by longEntry(
        remoteConfig,
        getString(R.string.config_key_splash_timeout_in_seconds)
    )

    val intervalBetweenAppOpenAdAndInterstitialInSeconds by
        longEntry(
            remoteConfig,
            getString(R.string.config_key_interval_between_app_open_ad_and_interstitial_in_seconds)
        )

    val intervalBetweenFullscreenAdsInSeconds by
        longEntry(
            remoteConfig,
            getString(R.string.config_key_interval_between_fullscreen_ads_in_seconds)
        )

    val timeToLoadInterstitialBeforeShowInSeconds by
        longEntry(
            remoteConfig,
            getString(R.string.config_key_time_to_load_interstitial_before_show_in_seconds)
        )

    val isEnabledWelcomeAd by
        booleanEntry(
            remoteConfig,
            getString(R.string.config_key_is_enabled_welcome_ad)
        )

    val batchLimit by longEntry(
        remoteConfig,
        getString(R.string.config_key_batch_limit)
    )

    val shouldShowBuyScreenAfterTutorial by booleanEntry(
        remoteConfig,
        getString(R.string.config_key_should_show_buy_screen_after_tutorial)
    )

    val compressionMinTimeInSeconds by longEntry(
        remoteConfig,
        getString(R.string.config_key_compression_min_time_in_seconds)
    )
    /**
     * Evaluated once, during construction, from the value at that moment. It does not update after
     * a later fetch.
     */
    val isCompressionEnabled = compressionMinTimeInSeconds > 0

    val resultOperationDelayInMilliseconds by
        longEntry(
            remoteConfig,
            getString(R.string.config_key_result_operation_delay_in_milliseconds)
        )
    val maxImageCountToDelayInResultOperation by
        longEntry(
            remoteConfig,
            getString(R.string.config_key_max_image_count_to_delay_in_result_operation)
        )

    val maxCountTutorialStorageDisplay by
        longEntry(
            remoteConfig,
            getString(R.string.config_key_max_count_tutorial_storage_display)
        )

    val animationBannerType: BannerAdType? by
        longEntry(remoteConfig, getString(R.string.config_key_type_animation_banner))
            .map { value ->
                when (value) {
                    // Only 0 and 1 map to a banner type. Any other number, for example 2, gives
                    // null.
                    0L -> BannerAdType.AdaptiveBannerType.AnchoredAdaptiveBannerType
                    1L -> BannerAdType.AdaptiveBannerType.InlineAdaptiveBannerType
                    else -> null
                }
            }

    val resultScreenExitBillingScreenInterval by
        longEntry(
            remoteConfig,
            getString(R.string.config_key_result_screen_exit_billing_screen_interval)
        )

    val isAppExitBannerPopupEnabled by
        booleanEntry(
            remoteConfig,
            getString(R.string.config_key_is_enabled_app_exit_banner_popup)
        )

    /** Whether the drawer offers the settings screen. */
    val isSettingsEnabled by booleanEntry(remoteConfig, getString(R.string.config_key_is_enabled_settings))

    /**
     * Splits on either separator and drops blank pieces. For example, "a;b,,c" becomes [a, b, c],
     * and an empty string becomes an empty list.
     */
    val tutorialVideoIds: List<String> by
        stringEntry(remoteConfig, getString(R.string.config_key_tutorial_video_ids))
            .map { value -> value.split(';', ',').filter { it.isNotBlank() } }
    /**
     * Like isCompressionEnabled, computed once at construction from the list at that time.
     */
    val hasTutorialVideos = tutorialVideoIds.isNotEmpty()

    val qualityAldeTorExtensions: List<String> by
        stringEntry(
            remoteConfig,
            getString(R.string.config_key_quality_compress_mode_extensions)
        )
            .map { value -> value.split(';', ',').filter { it.isNotBlank() } }

    val isEnabledCopyingExifDateTakenInBatchAlways by
        booleanEntry(
            remoteConfig,
            getString(R.string.config_key_is_enabled_copying_exif_date_taken_in_batch_always)
        )

    val isEnabledCopyingExifDateTakenInSingleAlways by
        booleanEntry(
            remoteConfig,
            getString(R.string.config_key_is_enabled_copying_exif_date_taken_in_single_always)
        )

    val isEnabledFasterSavingBatch by
        booleanEntry(
            remoteConfig,
            getString(R.string.config_key_is_enabled_faster_saving_batch)
        )

    /**
     * An empty remote string is turned into null, so callers never receive "".
     */
    val formConfigsJson: String? by
        stringEntry(remoteConfig, getString(R.string.config_key_form_configs_json))
            .map { if (it.isEmpty()) null else it }

    val disabledOfflineAdPackageNames: List<String> by
        stringEntry(remoteConfig, getString(R.string.config_key_disabled_offline_ad_package_names))
            .map { value -> value.split(';', ',').filter { it.isNotBlank() } }

    /**
     * toInt keeps only the low 32 bits of the Long.
     */
    val versionOfPremiumScreen by
        longEntry(remoteConfig, getString(R.string.config_key_version_of_premium_feature_screen))
            .map { it.toInt() }

    val skuData by
        stringEntry(remoteConfig, getString(R.string.config_key_sku_data))
            .map { value ->
                try {
                    json.decodeFromString(SkuData.serializer(), value)
                } catch (e: Throwable) {
                    SkuData()
                }
            }

    val koalaBannerConfig by
        stringEntry(remoteConfig, getString(R.string.config_key_koala_banner))
            .map { value ->
                try {
                    json.decodeFromString(BannersConfig.serializer(), value)
                } catch (e: Throwable) {
                    // Same fallback rule as skuData, here to an empty BannersConfig().
                    BannersConfig()
                }
            }

    val variantOfPremiumFeatureDialog by
        stringEntry(remoteConfig, getString(R.string.config_key_variant_of_premium_feature_dialog))
            .map { ExperimentVariant.parse(it) }

    val userStatsMinOperationCount by
        longEntry(remoteConfig, getString(R.string.config_key_user_stats_min_operation_count))
            .map { it.toInt() }

    /**
     * The number is read as days. For example, 7 gives Period.ofDays(7).
     */
    val userStatsMenuItemVisibilityPeriod by
        longEntry(
            remoteConfig,
            getString(R.string.config_key_user_stats_menu_item_visibility_period)
        )
            .map { Period.ofDays(it.toInt()) }

    val userStatsMinInstallPeriod by
        longEntry(remoteConfig, getString(R.string.config_key_user_stats_min_install_period))
            .map { Period.ofDays(it.toInt()) }

    val userStatsMinAutoShowInterval by
        longEntry(remoteConfig, getString(R.string.config_key_user_stats_min_auto_show_interval))
            .map { Period.ofDays(it.toInt()) }

    /**
     * Pairs the continuous stream with a one-shot read, both subscribed on the io scheduler.
     */
    fun <T : Any> subscribeProperty(property: KProperty1<PreferencesRepository, T>) =
        HybridValue.Factory.pair(
            observeProperty(property).subscribeOn(io()),
            getPropertySingle(property).subscribeOn(io()),
        )

    /**
     * Emits skuData on each subject emission, skipping a value equal to the previous one. A fetch
     * that leaves skuData unchanged therefore produces no second emission.
     */
    fun observeEnabled() = enabledObservable.map { skuData }.distinctUntilChanged()

    /**
     * Switches to io before reading, so property.get runs off the emitting thread. Expect one
     * value right away and one more once the fetch completes.
     */
    fun <T : Any> observeProperty(property: KProperty1<PreferencesRepository, T>) =
        enabledObservable.observeOn(io()).map { property.get(this) }

    /**
     * Reads the property lazily when subscribed, not when this method is called.
     */
    fun <T : Any> getPropertySingle(property: KProperty1<PreferencesRepository, T>) =
        ReactiveSingle.fromCallable { property.get(this) }.subscribeOn(io())

    /**
     * This is the listener passed from init. It forwards to markFetchCompleted.
     */
    private fun onFetchCompleted(task: Task<Boolean>) {
        markFetchCompleted(task)
    }
}
