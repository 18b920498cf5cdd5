/*
 * Holds a flat table of string values as public static fields, with no methods and no logic; other
 * code reads a field by name when it needs a key, a message, a label, a separator or a MIME type.
 * The fields are not final, so they are not compile-time constants. Each read fetches the current
 * value at run time, and an assignment from any code changes what every later reader sees. Several
 * entries are fragments meant to be concatenated, such as prefixes, separators and a closing
 * parenthesis.
 */
package ca.ixdavik;

public class AdStringConstants {
    /**
     * Begins with an ampersand so it can be appended directly to an existing query string; for
     * example "?x=1" + taQueryPrefix gives "?x=1&ta".
     */
    public static String taQueryPrefix = "&ta";
    public static String ackValue = "ACK";
    public static String speedPath = "/ies/speed";
    public static String aeidSuffix = "_aeid";
    public static String unityWebAppNullMessage = "Unity Ads web app is null, closing Unity Ads activity from onStart";
    public static String resultHolderMissingMessage = "ResultHolder not provided.";
    public static String setListenerPrefix = "setListener(listener=";
    public static String readyRateKey = "ready_rate";
    public static String h5NativeType = "h5_native";
    public static String chacha20Poly1305RawName = "CHACHA20_POLY1305_RAW";
    public static String nativeEmergencySwitchOffKey = "native_emergency_switch_off";
    public static String appOpenAdType = "appOpenAd";
    public static String v5Version = "V5";
    public static String errorMapperNullMessage = "The errorMapper returned a null CompletableSource";
    /**
     * The Java literal holds two backslash characters, and used as a regular expression it matches
     * one literal backslash.
     */
    public static String doubleBackslash = "\\\\";
    public static String dvbAitMimeType = "application/vnd.dvb.ait";
    public static String emptyString = "";
    public static String fromCallableLabel = "fromCallable(...)";
    public static String tlsCipherSuite = "TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA";
    public static String closeParen = ")";
    public static String mParamsSeparator = ", mParams=";
    public static String resizeAction = "resize";
    public static String javaLangAccessClassName = "sun.misc.JavaLangAccess";
    public static String loadRtbNativeAdMapperName = "adapter.loadRtbNativeAdMapper";
    public static String ascentKey = "ascent";
    public static String commaSpace = ", ";
    public static String landingPageNewStyleKey = "landingpage_new_style";
    public static String childKey = "child";
    public static String masksLabel = "\tMasks: ";
    public static String callableSkippedQueueMessage = "Callable skipped the worker queue.";
    public static String singleA = "a";
    public static String forFragmentSeparator = " for Fragment ";
    public static String p0Key = "p0";
    public static String defaultValue = "default";
    public static String localeKey = "locale";
    public static String encodedValue = "l4qa5EABhdRHJHltXD4U8dy0wNZl4oyoZ9TbFONnMI4=";
    public static String openBrace = "{";
    public static String id3MimeType = "application/id3";
    public static String headersKey = "headers";
    public static String typeEnumName = "TYPE_ENUM";
    public static String gravityKey = "gravity";
    public static String disposeAllKey = "dispose_all";
}
