/*
 * Keeps a pool of string literals in public static fields, all filled by one static initializer
 * when the class is first initialized. Callers read the fields directly. None of the fields is
 * final, so none is a compile-time constant: each read goes through the field, and a reassignment
 * anywhere is seen by every later reader.
 */
package com.bykv.vk.openvk.preload.constants;

/**
 * No instance is ever needed, because every member is static.
 */
public class StringConstants {
    /**
     * The declarations carry no initial values. The JVM runs the static block below before any
     * other class can read one of these fields, so outside readers never see null unless a field
     * is reassigned.
     */
    public static String getIntMethodName;
    public static String adapterInitializationCallbackName;
    public static String emptyString;
    public static String testModeKey;
    public static String purchaseJsonErrorPrefix;
    public static String requestIdSeparator;
    public static String contentVerticalFingerprintBitsKey;
    public static String nativeType;
    public static String cacheResponseKey;
    public static String gpsLatitudeKey;
    public static String policyValidatorOverlayWidthKey;
    public static String firebaseSessionsRepoTag;
    public static String eventSuffix;
    public static String sinkNullMessage;
    public static String decoderKey;
    public static String equalsSign;
    public static String usageUnknown;
    public static String fileCrcSeparator;
    public static String httpsScheme;
    public static String callableNullThrowableMessage;
    public static String canRetryKey;
    public static String emptyStringSecond;
    public static String nameKey;
    public static String ridNKey;
    public static String ridKey;
    public static String letterA;
    public static String addSgtmPreviewKeyColumnSql;
    public static String encodeMode;
    public static String omidSessionErrorMessage;
    public static String cancellationErrorMessage;
    public static String isActivateInitKey;
    public static String clickThroughUrlKey;
    public static String orientationKey;
    public static String beautyKey;
    public static String dispatchedContinuationPrefix;
    public static String inAppBrowserLogMessage;
    public static String installationsAuthTokenUrlFormat;
    public static String vp9MimeType;
    public static String emptyStringThird;
    public static String thisPlaceholder;
    public static String noSoundOutputsMessage;
    public static String opusExtensionErrorMessage;
    public static String multiInstanceInvalidationCallbackName;
    public static String commonWebViewTag;
    public static String gcmNotificationPrefix;
    public static String runMaxTimeKey;
    public static String commaSeparator;
    public static String doubleQuote;
    public static String internalTagKey;
    public static String scrollyKey;
    public static String keyEqualsPrefix;

    static {
        getIntMethodName = "getInt";
        adapterInitializationCallbackName = "com.google.android.gms.ads.internal.initialization.IAdapterInitializationCallback";
        emptyString = "";
        testModeKey = "test_mode";
        // The value ends in a colon and a space, so any text appended to it reads as the rest of
        // the message.
        purchaseJsonErrorPrefix = "Could not build Purchase result Json: ";
        gcmNotificationPrefix = "gcm.n.";
        contentVerticalFingerprintBitsKey = "gads:content_vertical_fingerprint_bits";
        nativeType = "NATIVE";
        cacheResponseKey = "cacheResponse";
        gpsLatitudeKey = "GPSLatitude";
        policyValidatorOverlayWidthKey = "gads:policy_validator_overlay_width:dp";
        eventSuffix = "_e";
        sinkNullMessage = "sink == null";
        decoderKey = "decoder";
        equalsSign = "=";
        usageUnknown = "USAGE_UNKNOWN";
        // The value starts with a comma and a space, so it fits between two values that are
        // concatenated into one line.
        fileCrcSeparator = ", file crc: ";
        httpsScheme = "https";
        callableNullThrowableMessage = "Callable returned null throwable. Null values are generally not allowed in 2.x operators and sources.";
        canRetryKey = "can_retry";
        emptyStringSecond = "";
        nameKey = "name";
        ridNKey = "rid_n";
        requestIdSeparator = ", requestId='";
        // This is a full SQLite statement with its closing semicolon. It adds a TEXT column, which
        // allows nulls, to the apps table.
        addSgtmPreviewKeyColumnSql = "ALTER TABLE apps ADD COLUMN sgtm_preview_key TEXT;";
        encodeMode = "ENCODE";
        omidSessionErrorMessage = "IllegalArgumentException when creating omid session";
        cancellationErrorMessage = "get() threw CancellationException, despite reporting isCancelled() == false: ";
        isActivateInitKey = "is_activate_init";
        clickThroughUrlKey = "clickThroughUrl";
        orientationKey = "orientation";
        beautyKey = "beauty";
        dispatchedContinuationPrefix = "DispatchedContinuation[";
        inAppBrowserLogMessage = "view is in-app browser. Using EmbeddedBrowserViewClient.";
        letterA = "a";
        ridKey = "rid";
        // String.format fills the two %s slots in order. For example, arguments p and i give
        // projects/p/installations/i/authTokens:generate.
        installationsAuthTokenUrlFormat = "projects/%s/installations/%s/authTokens:generate";
        vp9MimeType = "video/x-vnd.on2.vp9";
        emptyStringThird = "";
        thisPlaceholder = "<this>";
        noSoundOutputsMessage = "No sound outputs detected";
        opusExtensionErrorMessage = "Error instantiating Opus extension";
        multiInstanceInvalidationCallbackName = "androidx.room.IMultiInstanceInvalidationCallback";
        commonWebViewTag = "CommonWebView";
        firebaseSessionsRepoTag = "FirebaseSessionsRepo";
        runMaxTimeKey = "runMaxTime";
        commaSeparator = ",";
        // The escape makes this a one-character string holding only the double quote.
        doubleQuote = "\"";
        internalTagKey = "zzaT";
        scrollyKey = "scrolly";
        // The value ends in the equals sign, so the text after it in a concatenation becomes the
        // value.
        keyEqualsPrefix = "key=";
    }
}
