/*
 * Stores string values as public static fields with no behaviour of their own: keys, flag names,
 * messages, a charset name, a header name, colour names and a regular expression. The fields are
 * not final, so any assignment is visible to every reader, and the values are fetched at run time
 * rather than inlined. Some entries, such as the ones ending in an opening quote, are only the
 * first part of a message and need the rest appended.
 */
package com.bytedance.sdk.component.Gx.mff.GJ;

public class ZdpgoD {
    public static String BYKUCvZzKL = "debug_mode";
    public static String CeRLcMxTLxZ = "NOT_FOUND_ROOTVIEW";
    /**
     * Ends with an opening single quote, so callers append the key and then a closing quote,
     * giving for example "Error reading cached value for key: 'abc'".
     */
    public static String DHlQmhAWyJz = "Error reading cached value for key: '";
    public static String FIecwPldZHEUr = "showPlayableEndCardOverlay";
    public static String FMGwmm = "";
    public static String GopDz = "height";
    public static String KYbKcKYupl = ",";
    public static String KnGj = "sampleRate.caps";
    public static String LVCOQupzkgv = "logEvent";
    public static String LeDwYsZn = "/updateActiveView";
    public static String MGZfKBvX = "ec_temp_id";
    public static String NSgBwfXUcTiA = "AppLovinAdView{zoneId='";
    public static String OaAQvnCRs = "onEndcardShow";
    public static String OupjpnU = "collectSignals";
    public static String PQR = "OK!";
    public static String PjW = "OTHER_WATERFALLS";
    public static String Qldtq = "UTF-8";
    public static String TAgmfcvG = "gc";
    public static String VRs = "";
    public static String VeeHzGupU = "skip-with-countdowns-video-countdown";
    public static String XpMvZMZofhNPd = "dialogConfigJSON";
    public static String ZJkfcCREagJ = " and extras is null";
    public static String ftNBvwhbkN = "TC";
    public static String gPVUSYTNkLZ = "Content-Type";
    public static String hXvzTaFVeoCoO = "HIT_THE_BRICK";
    public static String iZcslyCacnP = "Error reading entries from local database";
    public static String jyDCrBA = ", memory class limited? ";
    /**
     * Has one %s placeholder, which String.format fills with the rejected event name.
     */
    public static String kPGrI = "Skipping event named '%s' due to illegal name - must be under 40 chars and alphanumeric, _, - or space, and not start with a space or hyphen.";
    public static String krgpL = "adchoice_link";
    public static String kzUGRDTfM = "unit_id";
    public static String lFjLaTPQlh = "moving more than 1 item is not supported in RecyclerView";
    public static String mkYIjvMljzSCFBz = "lrid";
    public static String nJSJMGvwOu = "percent";
    public static String sLnUuFFJVSZjFO = "Error during performing handleDownloadedImpression";
    public static String sUgrc = "create(...)";
    public static String scaGC = "insertViewAbove instanceId = ";
    public static String sjcXOxmu = "gads:rtb_v1_1:use_manifest_appid_cld:enabled";
    public static String svFtfYlM = "<this>";
    public static String tQRRtxeHWkbttz = "papayawhip";
    public static String uUVYCSIyr = "gads:forward_bow_error_string:enabled";
    public static String vAQmeie = "SESSION_CONTROL";
    public static String whYbLZqaYNy = "fff";
    public static String zKc = "magenta";
    /**
     * As a regex it matches any character that is neither a digit nor a dot; for example
     * "v1.2b".replaceAll(zqf, "") leaves "1.2".
     */
    public static String zqf = "[^\\d.]";
    public static String zzBWmgSbuKL = "http_method";
}
