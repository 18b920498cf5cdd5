/*
 * Holds a set of string values in one shared object, and @JvmField turns each property into a
 * plain static field that Java callers read as takwbiU.X with no getter. Every field is a var, so
 * any code can reassign a value at runtime and every later reader sees the new value; the object
 * is global mutable state rather than fixed constants. Nothing here reads or combines the values.
 */
package com.mbridge.msdk.thrid.okhttp.internal.io.uew

object takwbiU {
    /**
     * After Kotlin unescaping, the value is ten characters: a space, #, %, /, :, ?, @, [, a single
     * backslash and ].
     */
    @JvmField var AVRMRMU: String = " #%/:?@[\\]"
    @JvmField var BcEQfxtuLEsr: String = "it"
    @JvmField var EtfhlUXz: String = "You cannot use the AppLovin SDK's consent flow without defining a Privacy Policy URL"
    @JvmField var FLyZMJk: String = "CPH1609"
    @JvmField var GhNX: String = "context"
    @JvmField var GpSNTKXYT: String = "closed"
    @JvmField var GwEGzSpUwB: String = "adcolony"
    @JvmField var Ikk: String = "qc_service_description_close"
    @JvmField var LBnwyfnCHHtyQTg: String = "call to 'resume' before 'invoke' with coroutine"
    @JvmField var MqtKJsRvFH: String = "Unable to load HTML template"
    /**
     * Holds a one-character string, a lone double quote; the backslash is only the Kotlin escape.
     */
    @JvmField var NQpMtzHd: String = "\""
    @JvmField var NlBOLjzEZnF: String = "endcard_click_result"
    @JvmField var NrcMBgVTBc: String = "processCloseRequestOnExpandedRenderView "
    @JvmField var OYICoM: String = "Slide distance must be positive. If attempting to reverse the direction of the slide, use setSlideEdge(int) instead."
    @JvmField var OYqGgQmrNKM: String = "eventType"
    @JvmField var Oatk: String = "getIntent(...)"
    @JvmField var PmBooAYcSH: String = "bid_identifier"
    /**
     * The source text \\s+ yields the string \s+, which as a regular expression matches one or
     * more whitespace characters.
     */
    @JvmField var RrPN: String = "\\s+"
    @JvmField var ToSGqYzUKjsmv: String = "android.intent.extra.SUBJECT"
    @JvmField var VDzQZJydG: String = "setPlayableStyle error"
    @JvmField var WaDcYh: String = "default_key"
    @JvmField var XAyGdaHC: String = "Image: intrinsic width, height"
    @JvmField var YTXsiVo: String = "keepScreenOn"
    @JvmField var ZLCdUQlaDS: String = "video/wvc1"
    @JvmField var aPysBF: String = "path"
    @JvmField var btriwCjG: String = "connectionPool"
    @JvmField var cCktGyn: String = "value"
    @JvmField var dhvbSKViypTJ: String = "EXPERIMENT_ID"
    @JvmField var gNOTR: String = ""
    @JvmField var hlKibTgXfNJ: String = "handlerAnthonyNeedDownloadCampaign error: "
    @JvmField var hyxgccedXHqcN: String = "RewardVideoController"
    @JvmField var jHZzGpRW: String = "googleSignInOptions"
    @JvmField var laaxyLgVHCUeuhL: String = "cache(...)"
    @JvmField var mMbbVTU: String = "skuDetail.toString()"
    @JvmField var nSZdkYqkzaGn: String = "For given Variant TINK the value of idRequirement must be non-null"
    @JvmField var nefLqHTY: String = "clean"
    @JvmField var numftP: String = "User-Agent"
    @JvmField var okDbSriRwwl: String = "playable_load_main_scene"
    @JvmField var rcfhF: String = "getSafeInsetTop"
    @JvmField var sMpCnxtW: String = "viewableChange"
    @JvmField var sUTwfUmp: String = "zzu"
    @JvmField var sqYexqbJKvpAUV: String = "video/webm"
    /**
     * The backslash stops Kotlin string templating, so the stored value is the literal five
     * characters $info rather than the value of a variable named info.
     */
    @JvmField var tCnSKx: String = "\$info"
    @JvmField var tHcJSkboX: String = "BE"
    @JvmField var tTRtcGnq: String = "descriptor"
    /**
     * %s is the String.format placeholder for one argument, so String.format(tekIzMTOQdBYpNU, 7)
     * yields "7".
     */
    @JvmField var tekIzMTOQdBYpNU: String = "%s"
    @JvmField var wITznw: String = "ad_callback_blocked_after_hidden"
    @JvmField var wdfsvIUjtOkUa: String = "action"
    @JvmField var xjMImgUqM: String = "ON_FOREGROUND"
}
