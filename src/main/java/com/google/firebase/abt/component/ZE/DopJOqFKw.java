/*
 * Holds a pool of public static String fields whose values are log and exception messages, SQL
 * fragments, settings keys, media types and line separators. The class has no methods, and other
 * code reads the fields by name. The fields are not final, so they are not compile-time constants:
 * each read sees the current value, and any code can reassign them.
 */
package com.google.firebase.abt.component.ZE;

public class DopJOqFKw{

	public static String BNiFFtjzJrcO = "plctb";
	public static String BZMj = "y";
	public static String BbFc = "AD_INSPECTOR_ALREADY_OPEN";
	public static String BrlsylKXwvIw = "onConsoleMessage: ";
	public static String CYgxwxYKSOrlQpE = "Indie-Rock";
	public static String CcFdxBvAmHoeV = "HORIZONTAL";
	public static String CuLiPsHBP = "X86_32";
	/**
	 * The value is Kotlin source text stored as a plain string, and nothing evaluates it.
	 */
	public static String EuLyGeZTj = "(this as java.lang.String).toLowerCase()";
	public static String FDzpxNKR = "Wrong type URL in call to AesEaxProtoSerialization.parseParameters: ";
	public static String FRmuv = "audio/raw";
	public static String FzC = "offline_signal_contents";
	public static String GdOdyroU = "More than one of createFromAsset(), createFromInputStream(), and createFromFile() were called on this Builder, but the database can only be created using one of the three configurations.";
	public static String IOPsLHdlkXX = "fire_postbacks_from_webview";
	public static String MUcXk = "click_video";
	public static String MuPtavwM = "companion";
	public static String MyyXNXVuuQSKgjL = "LS-5017";
	public static String NGVmLvKjlkAVy = "tag";
	public static String NbCjtfK = "zzd";
	public static String NiSzepgiRBNQ = "extinfo";
	public static String OPRxqSzKPWzEuPI = ", ";
	public static String OqTFCfLlE = ", adSource=";
	public static String QnsyLaPVGQDMa = "VendorKey is null or empty";
	public static String ROkAgrCNlmfkHS = "Cannot call load() API after calling load(byte[])";
	public static String TUzJQDru = "measurement_manager_disabled";
	public static String YiSUuxUuCtWgFrd = "hd";
	public static String YyAjCHgQYszT = "statistic_name = ?";
	/**
	 * Selection clause with one positional placeholder, so exactly one bind argument must be
	 * passed with it.
	 */
	public static String ZIfZdDn = "destroy must be called on the main UI thread.";
	/**
	 * Carriage return plus line feed, unlike the bare line feed in wcbBr.
	 */
	public static String ZuKlK = "\r\n";
	public static String cAh = "Permission request result delivered for unknown Fragment ";
	/**
	 * Takes one bind argument for id and sets that row's run_attempt_count back to 0.
	 */
	public static String dVMPlt = "UPDATE workspec SET run_attempt_count=0 WHERE id=?";
	public static String dZYLyEbNSGtOtV = "XML config - app version";
	public static String eeQbdRSx = "valueDesc";
	public static String fNDGN = "Pruned ";
	public static String iKRvLC = "missing GRPC status in response";
	public static String iXjEaEPrYrvx = "layout";
	public static String kss = "Illegal index ";
	public static String rFbmCRIvZZd = "force_precache";
	public static String sDCK = "vi";
	public static String szNmmYiml = "tpc";
	public static String uuaD = "offloadExecutorPool";
	public static String wcbBr = "\n";
	/**
	 * Format pattern with a single %s, e.g. String.format(woIGs, "Foo") gives "Could not
	 * instantiate Foo.".
	 */
	public static String woIGs = "Could not instantiate %s.";
	public static String yoHtM = "ViewParentCompat";
	public static String yyWeYRAnv = "apdrrp";
	public static String zvltdyTknUBbtW = "Failed to load the ad because app ID is missing.";

}
