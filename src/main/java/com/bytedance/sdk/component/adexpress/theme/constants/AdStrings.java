/*
 * Holds a shared pool of string literals used as JSON keys, type tags, log and error messages,
 * class names and device model names. Every field is public, static and non-final, so a
 * reassignment anywhere changes the value seen by every reader.
 */
package com.bytedance.sdk.component.adexpress.theme.constants;

public class AdStrings {
    public static String loadTypeKey = "load_type";
    public static String gclidKey = "gclid";
    public static String solidType = "SOLID";
    public static String dataKey = "data";
    public static String eaKey = "ea";
    public static String allCampaignLoadingMessage = "all campaign is loading";
    public static String itKey = "it";
    public static String startSessionName = "startSession";
    public static String appOpenAdImplName = "TTAppOpenAdImpl";
    public static String endKey = "End";
    /**
     * This is literal text that reads like a Java expression. It is never evaluated, only used as
     * a plain string.
     */
    public static String eventNameExpression = "jsonObject.optString(Constants.EVENT_NAME_EVENT_KEY)";
    public static String missingActivityMessage = "Missing Activity";
    public static String displayNameColumn = "_display_name";
    public static String opaqueString = "LdxThdi1WBKE4kzuhrN/Y+xgHFeXDrcshBPUYFTXhgDXD+5TL7KBL+uTLkK/WrtTYkM=";
    public static String logTag = "TAG";
    public static String authorityKey = "authority";
    public static String roundRectImageViewClassName = "MBRoundRectImageViewC";
    public static String pthreadsFileName = "pthreads.txt";
    public static String downloadTimeoutMessage = "download timeout";
    /**
     * Ends with a space after the colon so that a placement id can be appended directly.
     */
    public static String bannerFetchSuccessMessage = "Banner ad fetch successful for placement id: ";
    public static String requestFailureEvent = "AdSession.on_request_failure";
    public static String fullScreenListenerClassName = "com.bytedance.sdk.openadsdk.IFullScreenVideoAdInteractionListener";
    public static String tvStartKey = "tv_start";
    public static String mergePathsWarning = "Animation contains merge paths but they are disabled.";
    public static String setterParamName = "<set-?>";
    public static String pixi410Model = "Pixi5-10_4G";
    /**
     * The trailing space separates the message from whatever is concatenated after it.
     */
    public static String submitAdShowFailedMessage = "submitAdShowFailed ";
    public static String documentFileServiceKey = "documentFileService";
    public static String zeroflteModel = "zeroflte";
    public static String otherType = "OTHER";
    public static String gifType = "gif";
    public static String enumDescriptorName = "enumDescriptor";
    public static String endCardBuiltMessage = "End-card container built successfully ...";
    public static String contextKey = "context";
    public static String inMobiActivityTypeExtra = "com.inmobi.ads.rendering.InMobiAdActivity.EXTRA_AD_ACTIVITY_TYPE";
    public static String thisParamName = "<this>";
    public static String viewKey = "view";
    /**
     * Also ends with a space, ready for a macro name to be appended.
     */
    public static String multipleMacrosMessage = "Multiple macros active for macroName ";
    public static String inAppSignatureListKey = "INAPP_DATA_SIGNATURE_LIST";
    public static String bannerKey = "banner";
    public static String securityLevelKey = "securityLevel";
    public static String tKey = "t";
    /**
     * Two separate fields hold the same literal. Reassigning one leaves the other unchanged.
     */
    public static String emptyString = "";
    public static String emptyValue = "";
    public static String clientStreamIdError = "client streams shouldn't have associated stream IDs";
}
