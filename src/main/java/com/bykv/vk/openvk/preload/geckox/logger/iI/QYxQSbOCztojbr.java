/*
 * Gathers string values as public static non-final fields, without methods, for other code to look
 * up by field: keys, labels, error messages and fragments for building text. Since nothing is
 * final, a read returns whatever was last assigned, and a change made by any code is seen by all
 * readers. Several values are partial pieces, including separators that start with a comma and an
 * HTML comment opener, so they form complete text only when joined with other strings.
 */
package com.bykv.vk.openvk.preload.geckox.logger.iI;

public class QYxQSbOCztojbr {
    public static String AEEvurM = "";
    public static String BIgoBJNIQJYx = "BVA";
    public static String BrJjFrIIxjACgY = "type";
    public static String CRschlUe = "keepScreenOn";
    public static String DJrOn = "intEncoding=";
    public static String DWrML = "zzd";
    public static String DgW = "Protocol message had too many levels of nesting.  May be malicious.  Use CodedInputStream.setRecursionLimit() to increase the depth limit.";
    public static String JhnfamgE = "vastParser.getAttributeValue(null, HEIGHT)";
    public static String KCdmcEYD = "displayCutoutMode";
    public static String KlmK = "sendPrefLog";
    /**
     * Starts with a comma and space so it can follow an earlier field in toString-style text; for
     * example "name=x" + MPVHLgLRsWpyS + "y" gives "name=x, riEndpoint=y".
     */
    public static String MPVHLgLRsWpyS = ", riEndpoint=";
    public static String MPoxPvndSWAR = "AsyncTimeout.source(";
    public static String NNxhiWYczvuT = "gads:hardware_acceleration_signal_timeout_duration_in_ms";
    public static String QCltUKsclCkeoHf = "$this$font";
    public static String QvBqOGPssoihM = "vitals";
    public static String SNoepdRe = "a";
    public static String SOsppiXNMuvp = "Activity is finishing";
    public static String SPtQLhEpXf = "csa_attributionSpacingBelow";
    public static String SjFh = "AGE_51_60";
    public static String TqYaxjvFNMjyhh = ", downloadCount=";
    public static String WrJkjzsIQh = "this$0";
    public static String XHngZJTVIKLhcZ = "can't show because load is failed";
    public static String YgyDBb = "MediaCodecInfo";
    public static String blmAGNMirX = ":";
    public static String dLsoObt = "StorageManager failed to initialize";
    public static String eSWTYYImNhk = "it";
    public static String enDwfISL = "initial_delay";
    public static String gFTq = "Custom event adapter called onAdLoaded.";
    public static String jhROez = "A7000-a";
    public static String mLSDyfyA = "native_ad_view_holder_delegate";
    public static String mwuCAQd = "borderStyle";
    /**
     * Ends with a colon and a space, so the offending value is appended directly after it.
     */
    public static String ncuDjvr = "Illegal clipping: ";
    public static String pcZjFmQTWsCkqjc = "service config is unused";
    public static String qhtqKyRdwee = "UINT32_LIST_PACKED";
    public static String rLPRRNunsAoxkH = "rw";
    public static String sDenoJyh = "mPlayUrl:";
    public static String sRqPAXIu = "No oRtb response provided";
    public static String ueQ = "Loaded event can only be sent once";
    public static String uzBVLjZO = " | ex: ";
    public static String vLIGobslYtsMXMj = "<!--";
    public static String yQbX = "Must call PhenotypeFlagInitializer.maybeInit() first";
    public static String zmvCHA = "zzh";
}
