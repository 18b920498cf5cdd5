/*
 * Shared string constants: map and JSON-style keys, event and ad-type names, class and interface
 * names, log and error texts, and small separators used when text is built by concatenation. Every
 * field is public static and not final, so a value assigned anywhere at runtime replaces it for
 * all readers.
 */
package app.constants;

public class AdStrings {
  /**
   * Holds only an algorithm name; no hashing happens in this class.
   */
  public static String sha384Algorithm = "SHA384";


  public static String encodedValue = "g3h/WBQ8k1SqFyNwcX6aXlyabMyZPKS0QgL4qcVfix1XI+70++CdiHkDZKRlUPQw";








  public static String locationCallbackInterface = "com.google.android.gms.location.ILocationCallback";



  public static String resultCallbacksName = "ResultCallbacks";
























  public static String subEventKey = "sub_event";
  public static String gaAppIdKey = "ga_app_id";
  public static String imageLottieTosPathKey = "imageLottieTosPath";

  public static String advImpKey = "advImp";



  public static String cacheName = "cache";


  public static String sgRegion = "SG";


  /**
   * Matches the text between two bracketed groups, as between "[1]" and "[2]" in "[1], [2]".
   */
  public static String arrayDelimiter = "], [";

  public static String baseMediaViewName = "BaseMBMediaView";
  public static String toolbarColorKey = "toolbar_color";
  public static String rewardAdapterName = "RewardMVVideoAdapter";
  public static String bytesListKey = "BYTES_LIST";

  public static String clientDisconnectedMessage = "Client disconnected before listeners could be cleaned up";



































  public static String removeAfterNextMessage = "no calls to next() since the last call to remove()";

  public static String shortLookupKey = "zzk";


  public static String tabChar = "\t";
  public static String underscore = "_";

  public static String colorOrange = "orange";


  public static String asdfaKey = "ASDFA";



  public static String downloadVideoStartEvent = "download_video_start_sdk";

  public static String typeKey = "type";

  /**
   * Ends with a colon and a space so that a cause message can be appended directly.
   */
  public static String decoderInitErrorMessage = "Failed to initialize decoder: ";
  public static String sharedElementsLogMessage = "Ignoring shared elements transition ";
  public static String interstitialType = "interstitial";
  /**
   * Starts with a colon and ends with "=", so it joins two values when concatenated, giving "x:
   * owner=y".
   */
  public static String ownerSeparator = ": owner=";
  /**
   * The "=" belongs to the prefix, so appending a value yields a pair such as "cid=5".
   */
  public static String cidParamPrefix = "cid=";

  public static String destinationKey = "destination";

  /**
   * Same form as cidParamPrefix: the value goes directly after the "=".
   */
  public static String ridParamPrefix = "rid_n=";


  /**
   * A newline followed by two spaces, which starts an indented continuation line.
   */
  public static String indentNewline = "\n  ";


  public static String paramsNullMessage = "params is null";

  public static String rewardedVideoType = "rewarded_video";


  public static String inputKey = "input";

  public static String inMobiInternalErrorMessage = "The InMobi SDK encountered an internal error.";

  public static String nextIsNullMessage = "next is null";






  public static String firebaseMessagingName = "FirebaseMessaging";


  public static String landingPageEndcardEvent = "landingpage_endcard";
  public static String argumentsKey = "arguments";





  public static String transparentSkipKey = "TRANSPARENT_SKIP";



  /**
   * The leading comma and trailing space let it sit between two values in one line of text.
   */
  public static String startTimeSeparator = ", startTime - ";


  public static String invalidTimeMessage = "invalid_time";

  public static String failureStatus = "failure";


  public static String webvttDecoderName = "WebvttDecoder";



  public static String webViewContainerId = "webViewContainer";
}
