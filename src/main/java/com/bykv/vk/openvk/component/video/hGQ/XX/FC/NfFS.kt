/*
 * Holds string values as public mutable fields of a singleton object, so other code reads them by
 * name instead of repeating the literals. Each @JvmField var compiles to a public static field
 * that Java callers read and write directly, without getters. These are var and not const, so a
 * reassignment at run time changes what every later reader sees.
 */
package com.bykv.vk.openvk.component.video.hGQ.XX.FC

/**
 * 字符串常量集合
 */
object NfFS {
    @JvmField var ARZCdoZgQdBCPcs = "OMX.SEC.avc.dec"
    @JvmField var BfJwd = "<this>"
    @JvmField var GCK = "com.inmobi.ads.rendering.InMobiAdActivity.EXTRA_AD_ACTIVITY_TYPE"
    /**
     * Ends in a colon with no space, so text appended by a caller follows the colon directly.
     */
    @JvmField var GMnmtLIVc = "onFinishRedirection,campaign:"
    @JvmField var HenguQeZNhWUJ = "video_proxy_db"
    @JvmField var HfP = "it"
    @JvmField var IaSloByXwnmyZmM = "getInstance(applicationContext)"
    @JvmField var IqkOm = "stretch"
    @JvmField var KrPYOBDhsqVUd = "adapter_class"
    @JvmField var LAVvsnBiQlzW = "PackageVerificationRslt: "
    /**
     * The backslash escapes the dollar sign, so the stored text is this$0 and not a string
     * template that reads a variable.
     */
    @JvmField var LDbrsoLWWEuXKG = "this\$0"
    /**
     * Starts with a space, so it reads as a suffix appended after other text.
     */
    @JvmField var MTNiCAEJL = " since onAdHidden() has been called"
    @JvmField var ObDTsEJHBCGlS = "4g"
    @JvmField var OhCrWqEHIeMpHR = "BitmapException.FileNodFound: "
    @JvmField var PNqROtZOKs = "quality"
    @JvmField var PVeZ = "exception is "
    @JvmField var Pbdi = "#007 Could not call remote method."
    @JvmField var PjgwinQwDxDs = "fileName"
    @JvmField var PpOekBCPUHQh = "value"
    @JvmField var QPWBkDHGJlVo = "getAllCache Error, reason is : "
    @JvmField var RRWEppFcflaSPD = "Unit id must not null."
    @JvmField var RTtz = "Booty Bass"
    @JvmField var RXVAyEkHOYfj = "toLowerCase(...)"
    /**
     * Holds the same text as PpOekBCPUHQh but is a separate field, so reassigning one leaves the
     * other unchanged.
     */
    @JvmField var SfRzR = "value"
    @JvmField var Vnpnc = "Invalid base command: "
    @JvmField var WIEsa = "FragmentManager"
    @JvmField var XDwQXCGwcL = "Combining encryption and compression is not supported"
    @JvmField var XsR = "Processed viewable MRC100 URL: "
    @JvmField var XtXdEbMedyB = "Unsupported matte type: "
    @JvmField var YbML = "_tr"
    @JvmField var ZwV = "F3215"
    @JvmField var atBK = "TTAD.RFWVM"
    @JvmField var eIkmOPsTRVF = "top-right"
    @JvmField var fScYyzsqsB = "y"
    @JvmField var fVSvbQpNbwqg = "Techno-Industrial"
    @JvmField var hSBzrBavAY = "elements"
    @JvmField var mRbCWN = "OMID_VIEWABILITY"
    @JvmField var oJkmwgFkG = ")"
    @JvmField var qHDfkHnKXopf = "REPORT_LOAD_V3_CAMPAIGN_SUCCESS"
    @JvmField var smWMGjAOMabYaC = "null cannot be cast to non-null type android.app.usage.StorageStatsManager"
    @JvmField var tNW = "adVideoView null"
    @JvmField var uRyYdeFOYkOkCWw = "["
    @JvmField var vMbj = "rid"
    @JvmField var vOhF = "zzaM"
    @JvmField var vkBxv = "Super_SlowMotion_BGM"
    @JvmField var wJiWYObfcSAfRS = "OperateViews"
    /**
     * Ends with a space, so appended text stays separated from the word.
     */
    @JvmField var weTww = "Fragment "
    @JvmField var wfZWzhLwkSc = "skipOffset"
    @JvmField var yWdYSYzsaf = "postfix"
    @JvmField var ydHydKDz = "measurement.rb.attribution.uri_authority"
    @JvmField var zWKYOAIIlcN = "networkType"
}
