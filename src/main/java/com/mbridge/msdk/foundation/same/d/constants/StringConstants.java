/*
 * Holds shared string literals as public static fields, with no methods. Other code reads them by
 * field name, and because the fields are not final, any code can reassign them at runtime.
 */
package com.mbridge.msdk.foundation.same.d.constants;

public class StringConstants {
    public static String menuClickErrorMessage =
            "Couldn't resolve menu item onClick handler ";
    public static String adLoaderClassName = "com.google.android.gms.ads.internal.client.IAdLoader";
    public static String omidTag = "omid";
    /**
     * emptyValue, emptyText and blankText are separate fields with equal contents, so reassigning
     * one leaves the others unchanged.
     */
    public static String emptyValue = "";
    /**
     * Format template taking a string for %1$s, a string for %2$s and an integer for %3$d. Passing
     * a non-integral third argument to String.format throws IllegalFormatConversionException.
     */
    public static String postMessageScriptTemplate =
            "window.postMessage({'paw_id': '%1$s', 'error': '%2$s', 'sdk_ttl_ms': %3$d}, '*');";
    public static String utf8Charset = "utf-8";
    /**
     * Opens a parenthesis that this constant does not close, so the closing character has to come
     * from whatever is appended.
     */
    public static String showAdPrefix = "showAd(placement=";
    public static String setAlphaPrefix = "setAlpha(alpha=";
    public static String upgradePremiumButtonId = "$upgradePremiumButton";
    public static String cutoutInfoKey = "cutoutInfo";
    public static String megatronName = "Megatron";
    /**
     * SQLite selection with one ? placeholder, to be bound by a single selection argument.
     */
    public static String typeWhereClause = "type=?";
    public static String valueKey = "value";
    public static String consentSettingsKey = "consent_settings";
    public static String cpuCountKey = "cpu_count";
    public static String providerKey = "provider";
    public static String thisName = "<this>";
    public static String cidKey = "cid";
    public static String clickToExpandAllowedKey = "clickToExpandAllowed";
    public static String appStoreRenewEvent = "app_store_subscription_renew";
    public static String applicationIdKey = "applicationId";
    public static String experimentCombinationName = "EXPERIMENT_COMBINATION";
    /**
     * Android manifest permission name, in the form used for permission checks and requests.
     */
    public static String recordAudioPermission = "android.permission.RECORD_AUDIO";
    public static String elementKey = "element";
    public static String intTypeName = "INT";
    public static String executorNullMessage = "executor argument can't be null!";
    public static String emptyText = "";
    public static String cascadeName = "CASCADE";
    /**
     * Android broadcast action sent when the user unlocks the device.
     */
    public static String userPresentAction = "android.intent.action.USER_PRESENT";
    public static String superclassKey = "superclass";
    public static String arrowSeparator = ">>";
    public static String from1000To1500Name = "FROM_1000_TO_1500";
    /**
     * Begins with a comma and a space, so it reads correctly only when appended after another
     * value.
     */
    public static String ramSeparator = ", ram=";
    public static String campaignClickKey = "campaignclick";
    public static String inAppsKey = "inApps";
    public static String mediaEventsErrorMessage =
            "Cannot create MediaEvents for JavaScript AdSession";
    public static String releaseName = "RELEASE";
    public static String blankText = "";
    public static String sceneCaptureTypeName = "SceneCaptureType";
    public static String predicatesPrefix = "Predicates.";
    public static String proxyKey = "proxy";
    public static String coroutineSuspendedName = "COROUTINE_SUSPENDED";
    public static String adsidKey = "adsid";
    public static String zipExtension = ".zip";
    public static String oneString = "1";
    public static String tclKey = "tcl";
    public static String capiTransformerName = "CAPITransformerWebRequests";
    public static String updateDisplayTimePrefix = "updateDisplayTime: ";
    public static String playErrorMessage = "Play error, because have a UnexpectedException.";
    public static String playableNetworkTypeKey = "playable_network_type";
    public static String rootName = "ROOT";
    public static String recyclerViewName = "RecyclerView";
}
