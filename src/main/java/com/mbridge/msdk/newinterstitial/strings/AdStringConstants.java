/*
 * Holds a flat set of public static string values: configuration keys, log tags, message prefixes,
 * type names, a shader line and a script fragment. The class has no methods and never reads or
 * combines these values itself. The fields are not final, so an assignment anywhere changes the
 * value every later reader sees.
 */
package com.mbridge.msdk.newinterstitial.strings;

/** Shared string constants: keys, tags, messages and type names. */
public class AdStringConstants {
    /**
     * Like every field below, this is a mutable static with no initialization order beyond class
     * loading.
     */
    public static String AD_HIDDEN_DISMISS_DELAY_KEY = "ad_hidden_on_ad_dismiss_callback_delay_ms";
    public static String ATTESTATION_JAVASCRIPT_FLAG_KEY = "gads:gma_attestation:request:enable_javascript";
    public static String AUTO_DATA_COLLECTION_FLAG_KEY = "firebase_inapp_messaging_auto_data_collection_enabled";
    public static String AD_SESSION_START_SCRIPT = "btc:  adSession.start();";
    public static String BUFFER_START_KEY = "bufferStart";
    public static String CAMPAIGN_KEY = "campaign";
    /**
     * The three hex pairs are equal, 0x4A each, so the colour is a neutral gray.
     */
    public static String DARK_GRAY_COLOR = "#4A4A4A";
    public static String EMPTY_STRING = "";
    public static String ENUM_LABEL = "ENUM";
    public static String GROUP_TYPE_NAME = "GROUP";
    public static String I8_TYPE_NAME = "i8";
    public static String INSTANCE_NAME_KEY = "instanceName";
    public static String INVALIDATION_BROADCAST_ERROR = "Cannot broadcast invalidation";
    public static String JSON_MIME_TYPE = "application/json";
    public static String LOAD_TIME_KEY = "load_time";
    public static String LOG_TAG = "TAG";
    public static String METRICS_SENDER_TAG = "sdkMetricsSender";
    public static String MONTHLY_PERIOD_NAME = "MONTHLY";
    public static String MVP_MATRIX_UNIFORM_SHADER = "uniform mat4 uMvpMatrix;";
    public static String NATIVE_PREFIX = "native_";
    /**
     * Ends with ": " so that a value appended to it stands apart, e.g. appending -3 gives
     * "byteCount < 0: -3".
     */
    public static String NEGATIVE_BYTE_COUNT_MESSAGE = "byteCount < 0: ";
    public static String OUTER_INSTANCE_FIELD_NAME = "this$0";
    public static String PLAY_SERVICES_INVALID_ACCOUNT_TITLE = "common_google_play_services_invalid_account_title";
    /**
     * The trailing ": " separates the message from whatever is concatenated after it.
     */
    public static String POSTBACK_SUCCESS_MESSAGE = "Successfully submit postback: ";
    public static String PROTOBUF_FULL_SCHEMA_CLASS = "com.google.protobuf.NewInstanceSchemaFull";
    public static String PROXY_AUTH_REQUIRED_MESSAGE = "Proxy Authentication Required";
    public static String REWARD_VIDEO_CONTROLLER_NAME = "RewardVideoController";
    public static String ROLLOUTS_PUBLISH_ERROR_MESSAGE = "Exception publishing RolloutsState to subscriber. Continuing to listen for changes.";
    public static String SERVICE_SIGNAL_TIMEOUT_KEY = "gads:service_signal_timeout:millis";
    public static String SINGLE_FLOAT_CODE = "f";
    public static String SKIP_OFFSET_KEY = "skipOffset";
    public static String SPHERICAL_RENDERER_NAME = "SphericalVideoRenderer";
    public static String STATEMENT_TYPE_NAME = "STATEMENT";
    /**
     * Its trailing " - " lets a duration follow directly, e.g. appending 120 gives "success - time
     * taken - 120".
     */
    public static String TIMING_LOG_PREFIX = "success - time taken - ";
    public static String TINK_AES_CTR_HMAC_KEY_TYPE_URL = "type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey";
    public static String TRACK_EVENT_POSTBACK_METHOD = "submitTrackEventPostback";
    public static String TRIGGERED_EVENT_PARAMS_KEY = "triggered_event_params";
    public static String TYPE_KEY = "type";
    /**
     * There is no trailing separator, so appended text joins "read" directly.
     */
    public static String UNEXPECTED_DATA_LENGTH_MESSAGE = "Unexpected data length. Bytes read";
    /**
     * The trailing space keeps the appended detail apart from the prefix.
     */
    public static String USER_LEFT_APP_LOG_PREFIX = "onUserLeftApplication ";
    public static String VIEW_UTILS_NAME = "ViewUtils";
    /**
     * This string matches Android's system feature name for high-performance VR mode, usable in a
     * package manager feature query.
     */
    public static String VR_HIGH_PERFORMANCE_FEATURE = "android.hardware.vr.high_performance";
}
