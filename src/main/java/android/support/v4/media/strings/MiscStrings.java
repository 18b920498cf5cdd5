/*
 * Holds fixed text values as public static String fields, with no methods or logic. None of the
 * fields is final, so any code can reassign them, and a read returns whatever the field holds at
 * that moment rather than a value fixed at compile time.
 */
package android.support.v4.media.strings;

public class MiscStrings {

    public static String netApiImpl = "NetApiImpl";
    public static String userAgent = "useragent";
    public static String container = "container";
    public static String releasedMessage = "released!";
    public static String dmt = "dmt";
    public static String ifts = "ifts";
    public static String geckoDebugTag = "gecko-debug-tag";
    public static String dynamiteModule = "DynamiteModule";
    public static String unknownEnumValueError = "Can't get the number of an unknown enum value.";
    public static String noErrorCode = "NO_ERROR";
    public static String definedByJavascript = "DEFINED_BY_JAVASCRIPT";
    public static String isSaved = "is_saved";
    public static String cache = "cache";
    public static String interactionModeAsString = "interactionModeAsString";
    public static String logEnabled = "logEnabled";
    /**
     * The leading space is part of the value, so it can be appended straight after other text.
     */
    public static String testAdsSuffix = " Test Ads";
    public static String fireIamdKtx = "fire-iamd-ktx";
    /**
     * The leading dollar sign is a literal character here, since Java gives it no special meaning
     * inside a string.
     */
    public static String fileVariable = "$file";
    public static String ibinderPoolClassName = "com.bytedance.sdk.openadsdk.IBinderPool";
    public static String consentInformationVariable = "$consentInformation";
    public static String pgsCodecId = "S_HDMV/PGS";
    public static String networkMonitor = "NetworkMonitor";
    public static String codename = "codename";
    public static String height50 = "HEIGHT_50";
    public static String slotVariable = "$slot";
    public static String transportFactoryNullMessage = "TransportFactory is null. Skip exporting message delivery metrics to Big Query";
    public static String restrictiveDataFilterParams = "restrictive_data_filter_params";
    public static String viewIntentAction = "android.intent.action.VIEW";
    /**
     * Starts with a comma and a space and ends with an equals sign, so it reads as a label placed
     * between earlier text and a following value.
     */
    public static String cacheMissesLabel = ", cacheMisses=";
    public static String colonSeparator = ": ";
    public static String itemsNullMessage = "items is null";
    public static String assetId = "assetId";
    public static String slash = "/";
    public static String uploadScene = "upload_scene";
    public static String atPathSeparator = " at path: ";
    public static String adDisplayed = "adDisplayed";
    public static String encodedValue = "AMztxBQmasdCMrU1nlH2RhtlfSPsjcYFxTHFmKvCDYM=";
    /**
     * Holds the digit as text, not as a number.
     */
    public static String numberNine = "9";
    public static String inAppLinkHandlingFlag = "gads:in_app_link_handling_for_android_11_enabled:enabled";
    public static String campaignUnavailable = "campaign is not available";
    public static String value = "value";
    public static String kotlinArrayName = "kotlin.Array";
    public static String nativeVideoTsView = "NativeVideoTsView";
    public static String setMediaViewScaleTypeError = "Unable to call setMediaViewImageScaleType on delegate";
    /**
     * The trailing space separates this prefix from whatever is appended after it.
     */
    public static String showPodAdAtIndexPrefix = "showPodAdAtIndex ";
}
