/*
 * Keeps a list of string values as static fields of one class, with no logic of its own. Each
 * entry is a companion var marked @JvmField, so it compiles to a public static field that Java and
 * Kotlin code can read or reassign directly, and every later reader sees a reassignment.
 */
package com.google.firebase.platforminfo.def

open class bzFIAcRrxLLjTl {
    companion object {
        @JvmField var BQLf = "once_per_event"
        @JvmField var BVYtgUkuV = "Future.cancel() was called."
        @JvmField var BhHXWW = "auto"
        @JvmField var BhNE = "m_download_end"
        @JvmField var CtVoswZtQhnTcZ = "_"
        @JvmField var DTcHnQhYjHRfMh = "0"
        @JvmField var DXHdig = "bitmapRotationService"
        @JvmField var DvdpEL = ""
        @JvmField var EnhdKva = "type"
        @JvmField var GWGvgHDNNDEZzSY = "runnable"
        @JvmField var HWhwLEUolDM = "sslSocket"
        @JvmField var MnsAPncz = "bufferSize must be >= 0"
        @JvmField var Mrwlq = "Scar Adapter object is null"
        @JvmField var TWYfRkUIAI = "Client does not support price change confirmation."
        @JvmField var TWZKfemZEiK = " OR FAIL "
        @JvmField var UPksHKTueOP = "Cache connection took "
        @JvmField var WlwnQdNrkpTjlJY = "friendlyObstructionReason"
        /**
         * Holds a single newline character, because the backslash escape is resolved when the
         * literal is compiled.
         */
        @JvmField var WmSDFXlSBCjHcFO = "\n"
        @JvmField var XTOgZC = "ACTION_PASTE"
        @JvmField var YIpEaFJ = "accept error"
        @JvmField var aJQfREmp = "Cannot pool recycled bitmap"
        @JvmField var aJghiJHO = "ad_click_result"
        /**
         * Starts with a comma and space and ends with an equals sign, like the info= and
         * fadeInDelay= entries, so each reads as one key of a name=value list appended after
         * earlier text.
         */
        @JvmField var avWulNHHkTEZx = ", containerView="
        @JvmField var bYRzTWFjZMz = "utf-8"
        @JvmField var bjpOLrAcDWh = "video/hevc"
        @JvmField var bwDgcA = "ignore"
        @JvmField var dIXUDrJStMb = "clickTrackers"
        @JvmField var eOZZfNAh = "zzk"
        @JvmField var eyfyEUofyErP = ", info="
        @JvmField var fFBfAfY = "\$this\$font"
        @JvmField var hBNoA = "appId"
        /**
         * The escaped backslash leaves a two-character value, backslash then pipe, which as a
         * regular expression matches a literal pipe rather than acting as alternation.
         */
        @JvmField var hfdDs = "\\|"
        @JvmField var iEjbNEjSEM = "VID_HD_16_9_15S_LINK"
        @JvmField var iKBrUIyvBvpsJ = "NO_CACHE"
        @JvmField var iSlGdeOizfXXfP = "Ignoring malformed VP9 codec string: "
        @JvmField var ilQXGtIifbTGR = "origin"
        @JvmField var jXsRzvksvZHwhj = "this\$0"
        @JvmField var kaUI = "dark_mode_toolbar_color"
        @JvmField var mmQdmUhrwXFuG = "audio/true-hd"
        @JvmField var mpvTYeUIxPlC = "timeValue_"
        @JvmField var pSfaNzzQDiykR = ", fadeInDelay="
        @JvmField var pzRDq = "latency"
        @JvmField var rTK = "Not running on background worker thread as intended."
        @JvmField var sEZpqdpiye = "arbi_current_url"
        @JvmField var xpTzCFubcdsOFU = "null cannot be cast to non-null type android.widget.EditText"
        @JvmField var yVBZBc = "subject"
        @JvmField var ylpUqhDJ = "newBuilder()"
    }
}
