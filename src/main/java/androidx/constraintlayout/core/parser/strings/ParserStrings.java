/*
 * Stores another set of text values as public, non-final static String fields that do nothing
 * beyond holding them, and some fields carry identical text under different names.
 */
package androidx.constraintlayout.core.parser.strings;

public class ParserStrings {

    public static String utf8 = "UTF-8";
    public static String onErrorExceptionPrefix = "onError Exception: ";
    /**
     * Holds the same text as logTag, but each field can be reassigned on its own.
     */
    public static String tag = "TAG";
    public static String timestamp = "timestamp";
    public static String k2 = "k2";
    public static String fullscreen = "fullscreen";
    public static String creativeType = "creativeType";
    public static String noBrowserFound = "No browser is found.";
    public static String empty = "";
    public static String onFinallyNullMessage = "onFinally is null";
    public static String appExitReasonReporting = "AppExitReasonReporting";
    public static String q350 = "Q350";
    /**
     * Ends with a colon and a space so a profile value can follow directly.
     */
    public static String unknownVp9Profile = "Unknown VP9 profile: ";
    /**
     * Holds the same text as thisLabelAlt, yet the two are separate fields, so reassigning one
     * leaves the other unchanged.
     */
    public static String thisLabel = "<this>";
    public static String skip = "skip";
    public static String array = "array";
    public static String sbtl = "sbtl";
    public static String versionSuffix = "_v";
    public static String thisLabelAlt = "<this>";
    public static String currentUrlIndex = "current_url_index";
    public static String responseSource = "responseSource";
    public static String zoneId = "zone_id";
    public static String unexpectedException = "Unexpected exception";
    /**
     * Kept as text so the leading zero survives; parsing it as a number would drop it.
     */
    public static String zeroFour = "04";
    public static String requestAdViewIgnored = "Ignoring call to requestAdView as you've provided an AdColonyAdSize";
    public static String closeParen = ")";
    public static String onReadyEventReceived = "onReadyEventReceived";
    /**
     * The value ends with an opening single quote and contains no closing one.
     */
    public static String eventNamePrefix = "Event{name='";
    public static String clx = "clx";
    public static String logTag = "TAG";
    public static String componentType = "componentType";
    public static String parseAdUnitSignalProvidersJson = "parseAdUnitSignalProvidersJSON";
    public static String fixed32List = "FIXED32_LIST";
    public static String wrt = "wrt";
    public static String renderViewVariable = "$renderView";
    public static String expectedName = "Expected name";
    public static String store = "store";
    public static String volumeChangeDetected = "volume change detected - ";
    public static String frame = "frame";
    public static String it = "it";
    public static String offerId = "offerId";
    public static String yAxis = "y";
    /**
     * Has a space on each side so it can sit between two pieces of text without extra padding.
     */
    public static String atSeparator = " at ";
    public static String camTplUrl = "cam_tpl_url";
    public static String impUrls = "imp_urls";
    public static String isDeleted = "is_deleted";
}
