/*
 * Lists string values as public static non-final fields, with no methods, for other code to read
 * as keys, status words, a MIME type, messages and text fragments. Because none is final, a read
 * returns the current value, and any assignment changes it for all readers.
 */
package com.mbridge.msdk.scheme.report.iX;

public class TDvxrpCwc {
    public static String CmUOSPU = "u_stid";
    public static String DpTwPV = "crash_after_crash";
    public static String GTZLMmTrYd = "ERROR";
    public static String HJSiptGKmNPIR = "plugin_version";
    public static String KTWuTL = "LU";
    public static String KgWvjgqFoibLe = ":";
    public static String LWHg = "paused";
    public static String MlaWV = "list";
    public static String NVviBGqmVv = "tempResultsService";
    public static String OZjTdhJZVqgns = "SET_ANIMATION";
    public static String PoBvKxpATwS = "_efs";
    public static String QRnlqmDCK = "dekParametersForNewKeys must be set";
    public static String UInjdT = "applovin_random_token";
    public static String WCIwGZQ = "onComplete is null";
    public static String WnktdmWjz = ", savedUri=";
    public static String ZXdbFcNW = "android-target-sdk";
    public static String aJcWt = "creative_id";
    public static String ameCVjZXObePvY = "logger";
    public static String ctNgLCgfSsX = "audio/raw";
    public static String cxMKCx = "request wx scheme success";
    /**
     * This field and ruvfU hold digit text, "1" and "2", so they are compared by string equality
     * and not as numbers.
     */
    public static String dHFfYCChWQSve = "1";
    public static String dmdRJTVubbR = "version_code";
    public static String dpVFlRb = "authority_serial_id";
    /**
     * Begins with a space so it can be appended to a query string; for example "select request_id
     * from t" + eQOwqAKG gives "select request_id from t group by request_id".
     */
    public static String eQOwqAKG = " group by request_id";
    public static String mZjRwg = "Invalid state: handlerThread should already been initialized.";
    public static String ptKMAFgmmmYO = "MediationInitConfigs";
    public static String pvZdpIDvojKI = "JS-Video-Brigde";
    public static String qpNlgYiMy = "events";
    public static String ruvfU = "2";
    public static String tqtcjoARGUlO = ", description=";
    public static String vSnZrofs = "deviceCategory";
    public static String wXFgnGKLuzynCTN = "site_speed_sample_rate";
    public static String wyMh = "status";
    public static String ysEqheCEwXMfnj = ", channel:";
    public static String zzQAM = " state - FAILED";
}
