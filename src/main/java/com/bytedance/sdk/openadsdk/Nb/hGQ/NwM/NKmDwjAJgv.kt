/*
 * Holds string values as public mutable fields of a singleton object, for lookup by name. As
 * @JvmField var members they compile to public static fields with no accessors. They are not
 * const, so any writer can replace a value at run time, and later reads will see the new one.
 */
package com.bytedance.sdk.openadsdk.Nb.hGQ.NwM

/**
 * Collection of string constants.
 */
object NKmDwjAJgv {
    @JvmField var AWTenQfWFlmTjZ = "window"
    @JvmField var BmZAs = ""
    @JvmField var Bpg = "height"
    @JvmField var BuZFyLGo = ">"
    @JvmField var COZKaDiBg = "click"
    @JvmField var EvEuwmCW = "adunit"
    @JvmField var FgxlUoApQ = "campaignList"
    @JvmField var GSyaVbyWMtHWVyT = "TLEN"
    @JvmField var GxhosrFjTVFJhA = "Unsupported reduced_still_picture_header"
    /**
     * Format pattern with two %s slots: String.format(HvIGjo, "list", "2") yields list[2], and
     * passing fewer than two arguments makes String.format throw MissingFormatArgumentException.
     */
    @JvmField var HvIGjo = "%s[%s]"
    @JvmField var JxGldCHokLMesZ = "zzp"
    @JvmField var LcwOwup = "adType"
    @JvmField var LtVxz = "currentProcessName"
    @JvmField var MPvrnstdANERCp = "<this>"
    @JvmField var NGCsLUzAuIl = "modules"
    @JvmField var NGfRVNhdi = "SET_ANIMATION"
    @JvmField var OZIiuyiCBvd = "Internal Error"
    @JvmField var OswKCuEVFFhkTL = "watson"
    @JvmField var PWudOGV = "EventUploadQueue"
    @JvmField var QSyLczYuTfu = "setRevenueListener(listener="
    @JvmField var QXOJQaO = "SDK version"
    @JvmField var QoXrXcuHiwEh = "com.chrome.dev"
    @JvmField var QxhiIVhRrqiAZy = "first_install_v2"
    @JvmField var RORlaCgeiUHPTgy = "imageLocation"
    /**
     * Same text as MPvrnstdANERCp but kept in its own field, so the two can differ once either is
     * reassigned.
     */
    @JvmField var UBmcza = "<this>"
    @JvmField var UXZpnAouKFJ = "tt_reward_full_video_backup_btn_bg"
    @JvmField var UYli = "Custom event adapter called onAdImpression."
    @JvmField var UvPmB = "NORMALIZE_URI"
    @JvmField var UzkrMoSOZfUinaC = ""
    @JvmField var WIyFwDYoUmuFm = "The transport factory is closed."
    @JvmField var YJaANUFBFqgCFuB = "onAdShow"
    @JvmField var ZDwNfITfStUBdMN = "Showing notification"
    @JvmField var ZtHLwoctd = "com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage"
    @JvmField var aPbi = "pokeByte"
    @JvmField var bYhtPITHNtZ = ""
    @JvmField var cEo = "x"
    @JvmField var cKzpMbI = "video/webm"
    @JvmField var eOi = "view_y"
    @JvmField var ekv = "Fail to load custom banner ad in requestBannerAd because previous bid requests failure"
    @JvmField var faVu = "DEVICE_IDENTIFIER_NO_ID"
    @JvmField var lIrLqcCP = "percent"
    @JvmField var nbZDrqxox = ""
    /**
     * Separator placed between two parenthesised parts: "a" + oSUNWSxgXFrM + "b" gives a) - (b.
     */
    @JvmField var oSUNWSxgXFrM = ") - ("
    @JvmField var odZftjvWUvsSmAb = "Received error HTTP response code: "
    /**
     * Begins with a newline, so appending it starts a new line of output, and it ends with a space
     * before the value that follows.
     */
    @JvmField var ofppyM = "\nConsent Flow Enabled - "
    /**
     * Leading and trailing spaces let it be concatenated between two numbers without extra
     * separators.
     */
    @JvmField var oiFqOiyluFflBrA = " which is out of bounds for the adapter with size "
    @JvmField var okOkFhaim = "download_scene"
    @JvmField var rjcPdJtTVr = "tt_splash_slide_up_10"
    @JvmField var srQdS = "call to 'resume' before 'invoke' with coroutine"
    @JvmField var vGVJ = "trace"
    @JvmField var vHxfCusmDctK = "eventType"
    @JvmField var vVRVfUh = "reason_code"
    @JvmField var voWmGeHLKq = "accessTokenAppIdPair"
    @JvmField var wCypVzarfT = "onReceivedLoginRequest"
    @JvmField var wFylygwbBFFtchk = "mbridge_arrow_up_white"
    @JvmField var yPIMuohYgrnAS = "Bitmap"
}
