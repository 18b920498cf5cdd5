/*
 * Keeps string values as public static fields with no methods: keys, status names, a MIME type, a
 * format pattern and short messages for other code to read. As the fields are not final, each read
 * sees the value current at run time, and reassigning one affects every reader.
 */
package com.applovin.impl.mediation.ads.mV;

public class AKCWIDwRjtmY {
    public static String BIExNZxVwEov = "ANALYTICS_FIELDS";
    public static String BcYQYLpYxjHOhY = "vtag_status";
    public static String CfRl = "getBoolean";
    public static String CwqMwbJUKYvC = "sendReq";
    public static String DWwTEleFtABK = "variant";
    public static String DjxwVHPrLfL = "compressor";
    public static String ESWE = "FREEHOLD";
    public static String FjXkfikfeN = "layout/fragment_feedback_0";
    public static String GIw = "adchoice_size";
    public static String GlZQWCpvqozIV = "icy-name";
    public static String KjsJAiIfXaCnFFi = "audio";
    /**
     * Carries two %s placeholders, so String.format needs two arguments; for example
     * String.format(NlpLML, "count", -1) yields "count (-1) must not be negative".
     */
    public static String NlpLML = "%s (%s) must not be negative";
    public static String OsaMv = "input_merger_class_name";
    public static String UJNmbeTkYyoUJA = "time";
    public static String WAKrwEoOdhq = "message";
    public static String WSVLRLGBQ = "reason";
    public static String WTTbnzPsDcycVn = "com.jaumo";
    public static String ZOKNHhcNlTJZB = "publisher_extra_info";
    public static String ZXGbsBBRXqJfnpl = "classes.dex";
    public static String ZnkU = "audio/eac3-joc";
    public static String bqVAMOf = "paddingTop";
    public static String ealDHgXBs = "DESTROYED";
    public static String iSRINd = "onTaskSucceeded";
    public static String iXegowmiuHHTs = "socket";
    public static String lype = "button_y";
    public static String mAiFhcms = "callback";
    public static String pAum = "error calling scheduleAsPackage";
    public static String pfwrK = "gbraid";
    public static String qcjyAFDgGJGqTT = "trackEvent";
    public static String qxkeJOxtbk = "local_request_id";
    public static String samXTMpJvQwGF = "ProductDetails is NULL";
    public static String uNbrhsjWSCGDDWf = "INTERNAL";
    public static String xOTzC = "admob-";
    /**
     * Holds the text "1", not a number, so comparisons must use String.equals rather than integer
     * checks.
     */
    public static String xwNjtrGHUi = "1";
    public static String xzbYzUUTNJeq = "configPrivacyButton";
}
