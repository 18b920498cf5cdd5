/*
 * Holds string literals as public static fields of one class: keys, separators, MIME types,
 * message texts and message prefixes. Code elsewhere can read a shared field instead of repeating
 * the literal.
 */
package com.mbridge.msdk.videocommon.support.strings;

/**
 * The fields are static but not final, so an assignment anywhere replaces the value for every
 * reader in the process. They are not compile-time constants, so each read fetches the field's
 * current value at run time.
 */
public class StringConstants {
    public static String TT_SDK_SETTINGS_NAME = "tt_sdk_settings";
    /**
     * Numbers are stored as text, so matching against them needs string equality, not numeric
     * comparison.
     */
    public static String ONE = "1";
    public static String TELEMETRY_METADATA_BLOB = "telemetryMetadataBlob";
    public static String USER_DEBUG = "userdebug";
    public static String UNDERSCORE = "_";
    public static String UP_X = "up_x";
    public static String CAUSE = "cause";
    public static String EIGHTEEN = "18";
    public static String URL_NULL_MESSAGE = "url == null";
    public static String ENCODED_VALUE = "HkzwDFeD4QuyLdx5igfZYcu9xTM9NN==";
    public static String CONTROLLER_SHA1_MISMATCH_MESSAGE = "Downloaded controller sha1 does not match, retrying.";
    public static String MBRIDGE_ATTACHED = "mbridgeAttached";
    /**
     * Ends in a space so a value can be appended directly, e.g. adding "0" gives "Invalid bitrate:
     * 0".
     */
    public static String INVALID_BITRATE_PREFIX = "Invalid bitrate: ";
    public static String AD_TYPE = "ad_type";
    /**
     * Has a leading and a trailing space, so it separates whatever text precedes it from the id
     * that follows.
     */
    public static String WEBVIEW_REQUEST_ID_PREFIX = " WebView RequestId = ";
    public static String PIPE = "|";
    public static String ANONYMOUS_PARAMETER_0 = "<anonymous parameter 0>";
    public static String CURRENT_TIME = "current_time";
    public static String DURATION = "Duration";
    public static String PATH_BUILDER_TO_STRING = "pathBuilder.toString()";
    public static String UNIT_ID = "unitId";
    /**
     * Appending a boolean gives, e.g., ", isPrimary=true".
     */
    public static String IS_PRIMARY_SUFFIX = ", isPrimary=";
    public static String TYPE = "type";
    public static String TIMESTAMP = "ts";
    public static String IS_REFACTOR = "is_refactor";
    public static String MAIN_THREAD_REQUIRED = "#008 Must be called on the main UI thread.";
    public static String NO_TLS_EXTENSIONS_CLEARTEXT = "no TLS extensions for cleartext connections";
    public static String EMPTY = "";
    public static String ANY_MIME_TYPE = "*/*";
    public static String OPEN_BRACKET = "[";
    public static String FORM_ID = "formId";
    public static String ADDRESS = "address";
    public static String SC = "sc";
    public static String UNHANDLED_RINGER_MODE_ERROR_PREFIX = "Unhandled ringerMode error: ";
    public static String DSP_MATERIAL_TYPE = "dsp_material_type";
    public static String COMPANION_NON_VIDEO_RESOURCES_ERROR = "Failed to retrieve non-video resources from companion ad. Skipping...";
    public static String AUDIO_AC3 = "audio/ac3";
    public static String ON_BID_TOKEN_COLLECTED = "onBidTokenCollected";
    public static String UNREPEATABLE = "unrepeatable";
    public static String VALUE = "value";
    public static String IT = "it";
    public static String BROWSER_VIEW = "BrowserView";
    /**
     * Ends with the ampersand and no closing quote, so appending "nbsp" gives "ignoring
     * unsupported entity: '&nbsp".
     */
    public static String UNSUPPORTED_ENTITY_PREFIX = "ignoring unsupported entity: '&";
}
