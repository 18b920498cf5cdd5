/*
 * Central table of string literals used as messages, keys, identifiers and query fragments. Every
 * field is public static but not final, so any code can reassign a value and every later reader
 * sees the new one.
 */
package app.reflect.strings;

public class StringPool {
    /**
     * integerValueErrorFormat takes two %s arguments in order, value first and key second, and
     * headerIndexTooLargeMessage ends in a space so an appended index reads as separate text.
     */
    public static String AppLovinFullscreenActivity = "AppLovinFullscreenActivity",
            integerValueErrorFormat = "value '%s' for key '%s' is not an integer",
            adapterLoadNativeAdTrace = "adapter.loadNativeAd",
            isStorageConsentSetMessage = "Setting storage consent. consent",
            headerIndexTooLargeMessage = "Header index too large ";


    public static String code105 = "105";
    public static String scCode = "SC";


    /**
     * timestampWhereClause binds one argument as the upper bound on ts and always excludes rows
     * whose ts is zero or negative.
     */
    public static String packageSignatureError = "Got flaky result during package signature verification",
            timestampWhereClause = "ts< ? AND ts>0",
            persistedFatalEventLogMessage = "Persisting fatal event for session ",
            controller = "controller",
            autoplayOptions = "autoplay";

    public static String app = "app";

    public static String sdkInitialization = "gms:expose_token_for_gma:enabled";


    public static String nativeDisplayadKey = "native_display_ad";


    public static String fcTag = "fc_a";

    public static String emptyString = "", nA = "NONE", trueStr = "true";


    public static String lgFlex = "LGM-K121K";
    public static String lgFlex_v = "LM-X410PM";

    public static String licenseBtn = "info";

    public static String scheduleSkipButtonId = "scheduleSkipButton";


    public static String sceneParam = "scene";

    /**
     * Both suffixes begin with a comma and space so they can follow an earlier field when a
     * descriptive string is built.
     */
    public static String maxLengthSuffix = ", maxLength=";
    public static String defaultProcessSuffix = ", defaultProcess=";
    public static String adReviewManagerName = "AdReviewManager",
            bypassAppSwitchName = "BypassAppSwitch",
            ttOpenAdSdkName = "ttopenadsdk";

    public static String vecIvIconName = "mbridge_vec_iv_icon";

    public static String serviceConnectedEvent = "service-connected";


    public static String commaSeparator = ", ";


    /**
     * Ends in a colon and space, ready for the offending type to be concatenated.
     */
    public static String unsupportedMatteError = "Unsupported matte type: ";


    public static String chipGroupFlexWrapError =
            "Changing flex wrap not allowed. ChipGroup exposes a singleLine attribute instead.";


    public static String showTooltipAction = "ACTION_SHOW_TOOLTIP";


    public static String appSetIdClientError = "the appSetIdClient shouldn't be null";


    public static String utmSourceKey = "utm_source";


    /**
     * Starts with a semicolon so it can be appended directly to an existing message.
     */
    public static String selectedSuffix = "; selected: ";


    public static String searchStringKey = "SEARCH_STRING";


    public static String parentKey = "$parent";


    public static String zzeKey = "zze";


    public static String appOpenAdNativeManagerName = "AppOpenAdNativeManager";


    public static String rKey = "r";


    public static String widthKey = "width";


    public static String openBracket = "[";
}
