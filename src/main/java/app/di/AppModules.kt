/*
 * Builds one Koin module that exposes the app's persisted settings, counters and per-key maps as
 * singletons. Each definition opens a SharedPreferences-backed store named by string resources,
 * may attach a fallback through with(valueProvider) or convert values through map or
 * mappedMapState, and registers the result under a Keys qualifier with extra type bindings. Many
 * definitions bind the same types, so a lookup needs the qualifier as well as the type to get the
 * intended instance. Every definition calls androidContext(), so Koin must be started with an
 * Android context before any of them is resolved.
 */
package app.di

import com.quarerex.R
import app.forms.FormRegistry
import app.logging.InstantConverter
import app.prefs.OptionalPreference
import app.prefs.SharedPreferencesStore
import app.prefs.StringSetPreference
import app.rx.mapping.map
import app.rx.mapping.mappedMapState
import app.rx.state.MutableMapState
import app.rx.state.MutableRxMapState
import app.rx.state.MutableRxSetState
import app.rx.state.MutableSetState
import app.rx.state.RxValueState
import app.rx.state.ShareTextRepo
import app.rx.state.with
import app.selection.SelectedUri
import uri.UriStringConverter
import app.serialization.JsonStringConverter
import zenlevio.StringConverter
import kotlinx.serialization.json.Json
import zenlevio.InvalidValueStrategy
import zenlevio.PassThroughConverter
import zenlevio.toZenleVio
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.binds
import org.koin.dsl.module
import app.di.PreferenceKeys as Keys

// Preference-backed state holders, each registered as a singleton under its Keys qualifier.
private val appModule = module {
    // Koin builds each single lazily on its first lookup and then reuses that one instance, so
    // every consumer of this qualifier shares one state holder.
    single(named(Keys.SESSION_COUNT)) {
        // with(valueProvider = { 0 }) gives the optional int preference the provider { 0 }; the
        // other counters below follow the same pattern.
        OptionalPreference.intOf(
            context = androidContext(),
            fileNameId = R.string.preferences,
            keyId = R.string.preferences_sessionCount
        ).with(valueProvider = { 0 })
    } binds arrayOf(ShareTextRepo::class, RxValueState::class)

    single(named(Keys.COMPRESSED_COUNT)) {
        OptionalPreference.intOf(
            context = androidContext(),
            fileNameId = R.string.preferences,
            keyId = R.string.preferences_compressedCount
        ).with(valueProvider = { 0 })
    } binds arrayOf(ShareTextRepo::class, RxValueState::class)

    single(named(Keys.COMPRESSED_SESSION_COUNT)) {
        OptionalPreference.intOf(
            context = androidContext(),
            fileNameId = R.string.preferences,
            keyId = R.string.preferences_compressedSessionCount
        ).with(valueProvider = { 0 })
    } binds arrayOf(ShareTextRepo::class, RxValueState::class)

    // Unlike the counters, this holder and OUTPUT_URI get no value provider, so their values stay
    // optional.
    single(named(Keys.OUTPUT_PATH)) {
        OptionalPreference.stringOf(
            context = androidContext(),
            fileNameId = R.string.preferences,
            keyId = R.string.preferences_outputPath
        )
    } binds arrayOf(ShareTextRepo::class, RxValueState::class)

    single(named(Keys.OUTPUT_URI)) {
        OptionalPreference.stringOf(
            context = androidContext(),
            fileNameId = R.string.preferences,
            keyId = R.string.preferences_outputUri
        )
    } binds arrayOf(ShareTextRepo::class, RxValueState::class)

    // The two boolean flags below share the preferences file with the counters but use separate
    // keys, and each is given the provider { false }.
    single(named(Keys.COPY_EXIF)) {
        OptionalPreference.booleanOf(
            context = androidContext(),
            fileNameId = R.string.preferences,
            keyId = R.string.preferences_copyExif
        ).with(valueProvider = { false })
    } binds arrayOf(ShareTextRepo::class, RxValueState::class)

    single(named(Keys.SHARE_TEXT)) {
        OptionalPreference.booleanOf(
            context = androidContext(),
            fileNameId = R.string.preferences,
            keyId = R.string.preferences_shareText
        ).with(valueProvider = { false })
    } binds arrayOf(ShareTextRepo::class, RxValueState::class)

    // No provider is attached here, so the custom share text stays optional rather than falling
    // back to a default string.
    single(named(Keys.CUSTOM_SHARE_TEXT)) {
        OptionalPreference.stringOf(
            context = androidContext(),
            fileNameId = R.string.preferences,
            keyId = R.string.preferences_customShareText
        )
    } binds arrayOf(ShareTextRepo::class, RxValueState::class)

    // This store uses its own file, R.string.forms, as a whole key store instead of a single key,
    // and FormRegistry.wrapRepository sits on top of it.
    single(named(Keys.FORMS)) {
        FormRegistry.wrapRepository(
            repository = SharedPreferencesStore.keyStore(
                context = androidContext(),
                fileNameId = R.string.forms
            )
        )
    } binds arrayOf(ShareTextRepo::class, RxValueState::class)

    single(named(Keys.INTRO_SHOWN)) {
        OptionalPreference.booleanOf(
            context = androidContext(),
            fileNameId = R.string.preferences,
            keyId = R.string.preferences_introShown
        ).with(valueProvider = { false })
    } binds arrayOf(ShareTextRepo::class, RxValueState::class)

    // The stored long goes through InstantConverter instead of getting a provider, so the value
    // stays optional.
    single(named(Keys.USER_STATS_LAST_AUTO_SHOW_TIME)) {
        OptionalPreference.longOf(
            context = androidContext(),
            fileNameId = R.string.preferences,
            keyId = R.string.preferences_userStatsLastAutoShowTime
        ).map(InstantConverter)
    } binds arrayOf(ShareTextRepo::class, RxValueState::class)

    // The three ad timestamps below are raw longs whose provider returns 0L, and each has its own
    // key in the shared preferences file.
    single(named(Keys.LAST_OPEN_AD_AD_SHOW_TIME)) {
        OptionalPreference.longOf(
            context = androidContext(),
            fileNameId = R.string.preferences,
            keyId = R.string.preferences_lastOpenAdAdShowTime
        ).with(valueProvider = { 0L })
    } binds arrayOf(ShareTextRepo::class, RxValueState::class)

    single(named(Keys.LAST_INTERSTITIAL_AD_SHOW_TIME)) {
        OptionalPreference.longOf(
            context = androidContext(),
            fileNameId = R.string.preferences,
            keyId = R.string.preferences_lastInterstitialAdShowTime
        ).with(valueProvider = { 0L })
    } binds arrayOf(ShareTextRepo::class, RxValueState::class)

    single(named(Keys.LAST_REWARDED_AD_SHOW_TIME)) {
        OptionalPreference.longOf(
            context = androidContext(),
            fileNameId = R.string.preferences,
            keyId = R.string.preferences_lastRewardedAdShowTime
        ).with(valueProvider = { 0L })
    } binds arrayOf(ShareTextRepo::class, RxValueState::class)

    // Unlike the singles above, the three map definitions from here on bind MutableMapState and
    // MutableRxMapState, so they must be looked up by those types.
    single(named(Keys.SELECTED_URI)) {
        // Keys pass through UriStringConverter and values through a JSON serializer for
        // SelectedUri, and both use InvalidValueStrategy.Default for input that cannot be
        // converted. get<Json>() is resolved when this single is first built, so a Json definition
        // must be loaded in the same Koin setup by then.
        mappedMapState(
            keyRepository = SharedPreferencesStore.keyStore(
                context = androidContext(),
                fileNameId = R.string.selected_uri
            ),
            keyMapper = UriStringConverter.toZenleVio(InvalidValueStrategy.Default()),
            valueMapper = JsonStringConverter(
                json = get<Json>(),
                serializer = SelectedUri.serializer()
            ).toZenleVio(InvalidValueStrategy.Default())
        )
    } binds arrayOf(MutableMapState::class, MutableRxMapState::class)

    // StringSetPreference stores one set under a single key and is bound as a set state rather
    // than a map.
    single(named(Keys.KOALA_BANNER_SHOWN)) {
        StringSetPreference(
            context = androidContext(),
            fileNameId = R.string.preferences,
            keyId = R.string.preferences_koalaBannerShown
        )
    } binds arrayOf(MutableSetState::class, MutableRxSetState::class)

    // StringConverter maps the keys and PassThroughConverter leaves the values unconverted.
    single(named(Keys.KOALA_BANNER_HIDDEN)) {
        mappedMapState(
            keyRepository = SharedPreferencesStore.mapStore(
                context = androidContext(),
                fileNameId = R.string.koala_banners_hidden
            ),
            keyMapper = StringConverter.toZenleVio(InvalidValueStrategy.Default()),
            valueMapper = PassThroughConverter<Any>().toZenleVio(InvalidValueStrategy.Default())
        )
    } binds arrayOf(MutableMapState::class, MutableRxMapState::class)

    // This definition is built like KOALA_BANNER_HIDDEN, but it uses its own file,
    // R.string.koala_banners_shown, so the two maps never share entries.
    single(named(Keys.KOALA_BANNER_SHOWN_COUNT)) {
        mappedMapState(
            keyRepository = SharedPreferencesStore.mapStore(
                context = androidContext(),
                fileNameId = R.string.koala_banners_shown
            ),
            keyMapper = StringConverter.toZenleVio(InvalidValueStrategy.Default()),
            valueMapper = PassThroughConverter<Any>().toZenleVio(InvalidValueStrategy.Default())
        )
    } binds arrayOf(MutableMapState::class, MutableRxMapState::class)
}

/**
 * Every call returns the same module instance, so loading it more than once registers the same
 * definitions again.
 */
fun getAppModule(): Module = appModule
