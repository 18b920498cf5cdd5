/*
 * Holds another pool of public, non-final static String fields: error and log messages, UI
 * resource and view names, event and JSON keys, and short separators and tokens. The class
 * declares no methods or constructors. It serves only as a place to look values up by field name,
 * and any code that can see the class can overwrite a field at runtime.
 */
package com.google.firebase.annotations.concurrent.jL;

public class APQIG{

	public static String CGMHIVLfBILQC = "listener is null";
	public static String CWOz = "CMP_LOAD";
	public static String CkFtHoc = "o";
	public static String CxLdYSQfI = "ConstraintSet";
	public static String DDHDMXWWI = "stpp";
	/**
	 * Holds builder-chain source code as text, which is stored and never executed. Reading the
	 * field yields the literal characters, including the embedded newlines and indentation.
	 */
	public static String DSOSO = "StringBuffer()\n            .append(InstrumentUtility.ANALYSIS_REPORT_PREFIX)\n            .append(timestamp.toString())\n            .append(\".json\")\n            .toString()";
	public static String GgQeciPRscjz = "_r";
	public static String HUxYLdkMe = "This input can only handle primitives with 'primitive' tag";
	public static String HqRgMFfHL = "Open ad when you're back online.";
	public static String JZhSnjlefyUKc = "Pausing ad refresh for publisher";
	public static String KaVfXsm = "mutex";
	public static String LEMJnDywGtnNK = ", ";
	public static String LfCziSf = "errorResponse";
	public static String LntLUOt = "tt_error_adtype_differ";
	public static String LqJcaKvQM = "getVersion";
	public static String LsQj = "Can't show a new ad unit when ad unit is already open";
	public static String NeCSgvxSuaoZ = "csj_MRC";
	/**
	 * Suffix with a leading space, meant to follow a value, e.g. "-1" + OwM gives "-1 is less than
	 * zero.".
	 */
	public static String OwM = " is less than zero.";
	public static String PJxhOAQ = "ad_click";
	public static String PQZRmclqzs = "";
	public static String PxWwvCXm = "; ";
	public static String PzN = "initialEvent";
	public static String QGBqXZhhbyXFtRU = "mutableData.sessionCounters";
	public static String RUsKumsMFVnmDm = "Successfully dismissed fullscreen for placement id: ";
	public static String RlCjWktkHLJI = "mbridge_order_viewed_tv";
	public static String SNnkVWHl = "Invalid render_in_browser state";
	public static String ScVsGzhqnStAxZ = "tt_pangle_ad_close_btn_bg";
	public static String UGyxzUyvAMaq = ":";
	public static String VFIZBMSOUhxejFG = ")";
	public static String VvJfJFDBu = "EAGER";
	public static String WdjgKprZYhtxQq = "duration";
	/**
	 * Starts with a comma and a space so it can follow an earlier part of a composed message, e.g.
	 * ", rawKey: abc".
	 */
	public static String XVTbqkcCN = ", rawKey: ";
	public static String XopblsbWOdEvR = "";
	public static String XtL = "rb_type";
	public static String YsOfcB = "h5 error";
	public static String YsoRWSgjCA = "s";
	public static String ZytPTCYO = "com.google.android.gms";
	public static String bsymeLpy = "context";
	public static String cPNBrHPyB = "errorCode";
	public static String gztbCC = "ClientId should be saved from worker thread";
	public static String iWJkgCZtUOiK = "looper";
	public static String iiGIu = "network_str";
	public static String ineaUnizoMQDM = "description";
	public static String jVZ = "REGISTRATION_METHOD";
	/**
	 * Prefix ending in a space so a command value can be appended directly after it.
	 */
	public static String jcD = "Invalid C0 command: ";
	public static String kEwpbhH = "iconView";
	public static String mBK = "adUnit";
	public static String mNKGzAf = "MediatedNetworkListAdapter{}";
	public static String pADJpczIrwGbeLg = "self";
	public static String pKqyXVamKeYHdyi = "#007 Could not call remote method.";
	/**
	 * Like DSOSO, this is source text rather than a value computed at runtime.
	 */
	public static String pYYKlY = "_builder.build()";
	public static String rSErMIduk = "Cannot set horizontal offset for MODE_DIALOG, ignoring";
	public static String vHXnKBq = "deeplink_url";
	public static String yghSwo = "HOW_IS_THE_APP_SURVEY_CANCEL_CLICK";
	public static String zMSLhoSSbMpJ = "refactor_switch";
	public static String zMzzqOocDUHjRYp = "loc-granularity";
	public static String zdt = "androidx.cardview.widget.CardView";

}
