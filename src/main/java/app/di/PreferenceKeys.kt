package app.di

/**
 * Qualifiers of the preference-backed states that getAppModule() binds (AppModules.kt names it Keys).
 */
enum class PreferenceKeys {
    SESSION_COUNT,
    COMPRESSED_COUNT,
    COMPRESSED_SESSION_COUNT,
    OUTPUT_PATH,
    OUTPUT_URI,
    COPY_EXIF,
    SHARE_TEXT,
    CUSTOM_SHARE_TEXT,
    FORMS,
    INTRO_SHOWN,
    USER_STATS_LAST_AUTO_SHOW_TIME,
    LAST_OPEN_AD_AD_SHOW_TIME,
    LAST_INTERSTITIAL_AD_SHOW_TIME,
    LAST_REWARDED_AD_SHOW_TIME,
    SELECTED_URI,
    KOALA_BANNER_SHOWN,
    KOALA_BANNER_HIDDEN,
    KOALA_BANNER_SHOWN_COUNT
}
