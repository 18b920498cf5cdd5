package androidx.work.impl.foreground.PPCY

/**
 * Every value is a const val, so it is inlined into each caller at compile time; changing a value
 * only takes effect in callers that are recompiled.
 */
object StringConstants {
    const val GRUNGE_FILTER = "Grunge"
    const val H60_LABEL = "H60"
    const val SATURATION_FILTER = "SATURATION"

    const val ACK_ACTION = "ack"
    const val APP_ID_MANIFEST_ERROR = "App Ids cannot be directly placed in the manifest." +
        "They must be prefixed by 'fb' or be placed in the string resource file."
    /**
     * The backslash keeps the dollar signs literal, so the JVM nested-class separators are not
     * read as string templates.
     */
    const val APP_EVENT_SERIALIZATION_PROXY =
        "com.facebook.appevents.AppEventsLogger\$AppEvent\$SerializationProxyV2"
    const val BATCH_TYPE = "Batch"
    const val CANONICAL_PATH_ERROR = "Failed to resolve canonical path for "
    const val CLOSE_PAREN = ")"
    const val CLOSE_PAREN_DOT = ")."
    const val COMMA_SEPARATOR = ", "
    const val CONCURRENT_PLAYBACK_ERROR = "Concurrent playback not supported"
    const val CONTEXTUAL_SERIALIZER_NAME = "kotlinx.serialization.ContextualSerializer"
    const val CREATIVE_TYPE_NULL_ERROR = "CreativeType is null"
    const val DATA_COLLECTION_STATUS_SEPARATOR = ", dataCollectionStatus="
    const val DELEGATE_KEY = "delegate"
    const val ELEMENTS_KEY = "elements"
    const val FEATURE_KEY = "FEATURE_KEY"
    const val GET_EVENT_NAME_METHOD = "getEventName"
    const val HEAD_KEY = "head"
    const val INPUT_METHOD_CAST_ERROR =
        "null cannot be cast to non-null type android.view.inputmethod.InputMethodManager"
    const val ITERATOR_END_MESSAGE = "Cannot advance the iterator beyond "
    const val LOAD_AD_MAIN_THREAD_ERROR = "loadAd must be called on the main UI thread."
    const val NO_LIVE_AD_UNITS_MESSAGE = "No live ad units"
    const val PARSE_RESPONSE_ERROR_KEY = "failedToParseResponse"
    const val PATH_PROVIDER_KEY = "pathProvider"
    const val PAUSE_ACTION = "pause"
    const val RGBA_FORMAT = "rgba"
    const val SCREEN_CLASS_KEY = "screen_class"
    const val SESSION_ID_PREFIX = "sessionId_"
    const val SHOW_ACTION = "show"
    const val SOCKET_SPIDER_NAME = "SocketSpider"
    const val SUBS_TYPE = "subs"
    /**
     * The unicode escape yields a literal "${" without opening a Kotlin string template.
     */
    const val TEMPLATE_PREFIX = "$\u007B"
    const val THIS_PLACEHOLDER = "<this>"
    const val TLS_CIPHER_SUITE = "TLS_DHE_RSA_WITH_AES_128_GCM_SHA256"
    const val TT_CACHE_NAME = "TTCache"
    const val UGEN_RENDER_ERROR = "ugen render fail"
    const val VERSION_22 = "22.0.0"
    const val VITALS_UPDATE_ERROR = "error while update vitals"

    const val AVAILABLE_CACHE_COUNT_KEY = "available_cache_count"
    const val LOAD_FAILED_PREFIX = "Failed to load "
    const val MUTE_AD_SCRIPT = "javascript:al_mute();"
    const val FIRST_PARTY_CLICK_GESTURE_METHOD =
        "FirstPartyNativeAdCore.performCustomClickGesture"
}
