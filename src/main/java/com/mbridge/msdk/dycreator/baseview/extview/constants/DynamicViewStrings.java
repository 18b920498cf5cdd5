/*
 * Holds shared text values (message fragments, map keys, tags and names) as public static String
 * fields on one class with no methods. No field is final, so each value is one shared slot, and a
 * reassignment anywhere changes what later readers see.
 */
package com.mbridge.msdk.dycreator.baseview.extview.constants;

/**
 * Shared string constants.
 */
public class DynamicViewStrings {
    /**
     * Opens with a comma and space and ends with an equals sign, so it reads correctly only
     * between a preceding value and the height that follows.
     */
    public static String expectHeightSuffix= ", expectHeight=";
    public static String debugMenuTag="DEBUG_MENU";
    public static String errorLabel = "Error";
    public static String getAdapterMethodName = "getAdapter";
    public static String lessThanOperator = "LESS_THAN";
    public static String exifSubSecTimeOriginalTag = "SubSecTimeOriginal";
    public static String dynamicViewCreatorName="DynamicViewCreator";
    public static String idKey="id";
    public static String loadedAdRetrieveErrorMessage= "Unable to retrieve the loaded ad";
    public static String rzTag="rz";
    public static String range4000To4500Value="FROM_4000_TO_4500";
    public static String addOnCompleteListenerUnsupportedMessage="addOnCompleteListener is not implemented";
    public static String utmCampaignKey="utm_campaign";
    public static String googlePlayServicesPackage="com.google.android.gms";
    public static String nonExpeditedWorkRequestTag="RUN_AS_NON_EXPEDITED_WORK_REQUEST";
    public static String ignoreElementPlaceholder="ignoreElement(...)";
    public static String sdkName="sdk";
    public static String keyName="key";
    /**
     * Ends with a semicolon and space, leaving room to append further detail.
     */
    public static String clickPingErrorMessage="SDK encountered unexpected error in pinging click; ";
    public static String viewableKey="viewable";
    public static String beaconType="BEACON";
    public static String destructuringParameterName="<name for destructuring parameter 0>";
    public static String codeKey="code";
    public static String loadAdErrorKey="loadAdError";
    public static String appBackgroundKey="app_background";
    public static String styleKey="style";
    public static String showEndCardCalledMessage="showEndCard is called";
    public static String httpUrlFetcherName="HttpUrlFetcher";
    public static String jmPdKey="jm_pd";
    public static String resourceTypeKey="resource_type";
    public static String admobAppIdKey="admob_app_id";
    public static String messageKey="message";
    public static String pandaName="panda";
    /**
     * Opens with a comma and space and closes with a colon and space, so it sits between two other
     * pieces of text.
     */
    public static String unboundAdapterMessageSuffix=", seems like it is not bound by this adapter: ";
    public static String unknownFeatureMessage="Unknown feature";
    /**
     * The text form of an array with no elements.
     */
    public static String emptyArrayLiteral="[]";
    public static String cpuMaxFreqPath="cpu_max_freq";
    /**
     * A single underscore, usable for joining parts of a key.
     */
    public static String underscoreSeparator="_";
}
