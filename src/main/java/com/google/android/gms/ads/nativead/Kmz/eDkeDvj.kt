/*
 * Holds a fixed set of string values as static fields of one class, with no method that reads,
 * combines or checks them. Each field is a companion var marked @JvmField, so Java code sees it as
 * a public static field of eDkeDvj and Kotlin code reaches it through the class name. Because the
 * fields are var, any caller may overwrite a value, and later readers get the last value written
 * rather than the initializer.
 */
package com.google.android.gms.ads.nativead.Kmz

open class eDkeDvj {
    companion object {
        @JvmField var BHsR = "com.google.android.gms.ads.formats.NativeAppInstallAdView"
        @JvmField var CXjuFAtwnwo = "WB"
        @JvmField var ENf = "error_message"
        @JvmField var FaaUxfz = "gads:unsampled_crash_reporting:enabled"
        @JvmField var HFMAwKesG = "call to 'resume' before 'invoke' with coroutine"
        @JvmField var HcPPewDI = ".TTMultiProvider"
        @JvmField var InaFaEf = ""
        @JvmField var JLaeGoGfRjcYtOA = "elements"
        @JvmField var LuKLkQabVxbIxn = "ga_list_length"
        @JvmField var MXoqVelnPzT = "FrameworkMediaDrm"
        @JvmField var MrkX = "mbridge_icon_click_circle"
        @JvmField var OrkVhPV = "sdk_key"
        @JvmField var PVGHZXALMwCIw = "ExpandedAdDialog"
        @JvmField var PVygL = "WavExtractor"
        @JvmField var TSgWESkY = "PoolTaskStatistics"
        @JvmField var TnWXoXJpup = "ad_markup"
        @JvmField var UYyWQZZScYDSI = "context"
        @JvmField var WmwQnUHs = "WAIT_FOR_TAGS"
        @JvmField var XbGBmKis = "holder"
        @JvmField var aBZ = "signal_dictionary"
        @JvmField var aMWQNLnBk = "string"
        @JvmField var bxKqxZau = " "
        @JvmField var fhIRaLFBuqo = "For given Variant NO_PREFIX the value of idRequirement must be null"
        @JvmField var gAArQ = "version_name"
        @JvmField var gmaKuqL = "ESCAPE_HTML_ATTRIBUTE_NOSPACE"
        @JvmField var hNkrUAsWoH = "playerGetMuteState failed instanceId not exist"
        @JvmField var icNsKWSSTxAvBZ = "finishSession"
        @JvmField var jLJpCUPg = "MODEL"
        @JvmField var jVPUdYUJDteOHY = "TYPE_UNKNOWN"
        @JvmField var oCFoUzDqbg = "data"
        @JvmField var oSFphENNRGPsOUr = "onPlayerFinish"
        @JvmField var pkkKzrbm = "beacon"
        @JvmField var pmCS = "Uploading data. size"
        @JvmField var qABIcNKdSUzk = "hvc1"
        @JvmField var qbPRscztOkyUPV = "subscribeOn(...)"
        /**
         * Ends with an equals sign and no closing parenthesis, so on its own it is only a prefix
         * that other text must complete.
         */
        @JvmField var qgnsSrun = "Timestamp(seconds="
        @JvmField var sFgW = "portrait"
        @JvmField var tkUHxmmAV = "Non-negative loitering delay needs to be set when transition types include GEOFENCE_TRANSITION_DWELLING."
        @JvmField var udTwhS = "LdxThdi1WBKUL75ULBPwJ7JgY7K0DkeAWrfXYN=="
        @JvmField var vcKhScRYA = "Dispatchers.Default cannot be closed"
        @JvmField var xBCFbMVREFog = "target"
    }
}
