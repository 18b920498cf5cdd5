/*
 * Central table of string literals for the library: keys, message fragments, class and method
 * names, and format patterns that other code reads by field name. Every field is public, static
 * and not final, so none is a compile-time constant. Readers get the current value at each access,
 * and any code may reassign a field, changing it for all readers. Several entries are only pieces
 * of larger strings and make sense only once values are concatenated onto them.
 */
package com.iab.omid.library.mmadbridge.processor.constants;

public class StringConstants {
    /**
     * Class and member names are held as plain dotted strings, and nothing here checks that they
     * resolve.
     */
    public static String cachedProfileClassName = "com.facebook.ProfileManager.CachedProfile";
    public static String getInstanceMethod = "getInstance";
    public static String trackEncryptionBoxName = "TrackEncryptionBox";
    public static String typeKey = "type";
    public static String adUnitIdKey = "ad_unit_id";
    public static String bidTypeKey = "bid_type";
    public static String logLevelKey = "logLevel";
    public static String infoLogLevel = "info";
    public static String adbEnabledKey = "adb_enabled";
    public static String optionsKey = "options";
    public static String secureSettingsAndroidIdKey = "LOGSID_SECURE_SETTINGS_ANDROID_ID";
    /**
     * Message prefixes like this one end in a space, so the subject appended after them stays
     * separated; editing that trailing space changes every message built from them.
     */
    public static String cacheFailedMessage = "Failed to cache ";
    public static String rtypeKey = "rtype";
    /**
     * Separators start with a comma and space and end with an equals sign, so appending 2.0 after
     * it yields ", density=2.0" at the end of existing text.
     */
    public static String densitySeparator = ", density=";
    public static String noneValue = "none";
    public static String md5Algorithm = "md5";
    public static String getMaterialMetaMethod = "getMaterialMeta";
    public static String passThroughMessage = "passThrough should imply winningSubstream != null";
    public static String unknownEnumValueMessage = "Can't get the number of an unknown enum value.";
    public static String noLocationHeaderMessage = "No location header to follow redirect";
    public static String descriptionSeparator = ", Description: ";
    public static String signalCollectionDisabledMessage = "Signal collection disabled.";
    public static String zzyValue = "zzy";
    public static String itemNullMessage = "item is null";
    public static String hitLengthMessage = "Hit length exceeds the maximum allowed size";
    public static String volumeChangeListenerKey = "volumeChangeListener";
    /**
     * Holds only the opening tags of a page; the empty data URI given as the icon lets the page
     * declare a favicon without any network fetch.
     */
    public static String blankHtmlTemplate = "<html><head><link rel=\"icon\" href=\"data:,\">";
    public static String flutterPlatformMessage = "Development platform is: Flutter";
    /**
     * Suffix meant to follow a value, closing a parenthesis opened earlier in the message.
     */
    public static String lessThanZeroSuffix = ") is less than zero.";
    public static String loadCompletedErrorMessage = "Unexpected exception handling load completed";
    public static String uLlTsValue = "u-ll-ts";
    public static String couldNotWriteFileMessage = "Could not write file";
    public static String itemLongClickListenerKey = "itemLongClickListener";
    public static String perfConIsNewNetThreadKey = "perf_con_is_new_net_thread";
    public static String applovinUrl = "https://applovin.com";
    public static String customEventKey = "custom_event";
    public static String retryCountKey = "retryCount";
    public static String videoCommonAarMessage = "please import the videocommon aar";
    /**
     * Ends with a space before the placement id that callers append.
     */
    public static String adLoadInProgressMessage = "An ad load is already in progress. Please wait for the load to complete before requesting for another ad for placement id: ";
    public static String videoAvcMimeType = "video/avc";
    public static String afterSeparator = ", after=";
    public static String forOfConstValue = "FOR_OF_CONST";
    public static String itValue = "it";
    /**
     * Ends with an opening quote, so the offending parameter text follows it inside quotes.
     */
    public static String parameterFormatError = "Parameter is not formatted correctly: \"";
    public static String adUnitIdField = "adUnitId";
    public static String publisherInitiatedValue = "PUBLISHER_INITIATED";
    public static String gzipFailedMessage = "Failed to gzip content";
    public static String cannotResolveUriMessage = "Cannot resolve URI (";
    public static String closeStyleKey = "close_style";
    public static String commaSeparator = ", ";
    /**
     * A String.format pattern whose single %s receives the source value.
     */
    public static String iframeSrcFormat = "iframe[src=\"%s\"";
    public static String openSdkVersionKey = "opensdk_ver";
    public static String checkFailedMessage = "Check failed.";
    /**
     * Holds the same text as itValue but is a separate field, so reassigning one leaves the other
     * unchanged.
     */
    public static String itLanguageCode = "it";
}
