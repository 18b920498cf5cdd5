/*
 * Holds shared string values: log tags, map keys, message fragments, a charset name and a URL
 * pattern. Every field is public, static and not final, so any code can reassign one, and each
 * read sees whatever value was last stored.
 */
package app.strings;

public class StringConstants {
    public static String appLovinSdkTag = "AppLovinSdk";
    public static String audioCodecAc3 = "A_AC3";
    /**
     * Begins with a comma and ends with "=", so the value is appended directly after an existing
     * text.
     */
    public static String borderWidthParam = ",borderWidth=";
    public static String boolType = "bool";
    public static String browserDownloadSelector = "tt_browser_download_selector";
    public static String callbackRule = "callback_rule";
    public static String closeParen = ")";
    public static String connectivityKey = "connectivity";
    public static String contextKey = "context";
    /**
     * Ends with ": " so the offending detail can be appended straight after it.
     */
    public static String dependencyCycleMessage = "Dependency cycle detected: ";
    public static String dirtyState = "DIRTY";
    public static String errorLoggingEndpointError = "The error logging endpoint was not provided in the config.";
    public static String expectedNameMessage = "Expected name";
    public static String h2Protocol = "h2";
    public static String incentNonvideoWarningBody = "text_incent_nonvideo_warning_body";
    public static String initErrorMessage = "Error occurred while initializing";
    public static String initTimeMsKey = "init_time_ms";
    public static String intentKey = "intent";
    public static String ipflKey = "ipfl";
    public static String minimizedKey = "minimized";
    public static String mergeTypeError = "mergeFrom(MessageLite) can only merge messages of the same type.";
    public static String cronetBuilderError = "Unable to construct the implementation of the Cronet Engine Builder: org.chromium.net.impl.NativeCronetEngineBuilderImpl";
    public static String multiDexTag = "MultiDex";
    public static String mediumRectangleSize = "MEDIUM_RECTANGLE";
    public static String madHac = "mad_hac";
    public static String levelKey = "level";
    public static String longitudeKey = "longitude";
    /**
     * Ends with an underscore so a suffix can be appended to form the full key.
     */
    public static String retryJitterPctPrefix = "retryJitterPct_";
    public static String revisionKey = "revision";
    public static String ttSdkSettings = "tt_sdk_settings";
    public static String stringType = "string";
    public static String stParam = "st=";
    public static String fragmentManagerTag = "FragmentManager";
    public static String fuguKey = "fugu";
    /**
     * Leading comma and space plus trailing "=" let it be concatenated inside a longer
     * description.
     */
    public static String temporalLayerCountParam = ", svcTemporalLayerCount=";
    public static String p0Key = "p0";
    public static String pbTm = "pb_tm";
    public static String utf8Charset = "UTF-8";
    public static String openableAppKey = "openableApp";
    public static String nonPrintableAsciiError = "Not a printable ASCII character: ";
    /**
     * Anchored only at the start, so it accepts an http or https prefix followed by either of the
     * two paths, whatever follows them. Each "\/" is just a slash in the regex.
     */
    public static String gtmUrlPattern = "^https?:\\/\\/www\\.googletagmanager\\.com\\/(gtag\\/js|gtm\\.js)";
    public static String urlKey = "url";
    public static String targetKey = "target";
    public static String addingCountdownMessage = "Adding countdown: ";
    /**
     * The leading space lets it be appended to an identifier.
     */
    public static String videoTemplateUrlError = " getVideoTemplateUrl error";
    public static String runningWorkersKey = "runningWorkers";
}
