/*
 * Holds string values in one object, each a mutable var, so any code can reassign them at runtime
 * and later readers see the new value. The strings include short keys such as width and id, error
 * messages, and package and class names.
 */
package com.vungle.ads.internal.executor.BeB

object MtmnsVbwiAllkT {
    var BjhAskuGzL = ",reward:"
    var CABVsPdAploosyg = "ViewIds null"
    var DOTPoc = "ec_crtv_id"
    var EPmgTQJT = "width"
    var EkImlw = "createDefault(...)"
    var EovRqMPjaH = "Failed to display "
    var GeVVLwla = "AB"
    var HnjnIeMiZfAd = "device"
    var IGMgYcoRqWClyj = "gtm.lifetime"
    var KQsnfiXyYdJKxWF = "body"
    var KfrdLIUw = "subscribe(...)"
    var KyEBSle = "call to 'resume' before 'invoke' with coroutine"
    var MQXAbztcTpLBfZ = "message"
    /**
     * A set of punctuation characters held as one string, with no letters or digits.
     */
    var MWPplYumppayjQV = "@#&=*+-_.,:!?()/~'%;$"
    var NQkxk = "BANNER_LANDSCAPE"
    var RNZSLlraxPCk = "HMAC"
    var UJZuduTBBUt = "Component not created"
    var UxEGqpdctopvGH = "<this>"
    var VjKCOAbcbm = "banner"
    var WJZTV = "toIndex < fromIndex"
    var amW = "string"
    var dOoHEaXCuMp = "com.google.android.gms"
    var dlSfJyEsWej = "AdSession.interstitial_unavailable"
    var fjUflhix = "com.applovin.array.apphub.aidl.IAppHubService"
    var gFRhMTxBe = "both files error"
    var gRfsGJtrHGsVRY = "VideoBean not null"
    /**
     * Format string that takes an integer size and then a string body, in that order, as %d and
     * %s.
     */
    var gwHfkRrrvznfY = "Response (raw)\n  Size: %d\n  Response:\n%s\n"
    var lACRxoftH = "root"
    var lOilkwgCcehgRh = "APPBUILD"
    var ldzqvqqBx = "Could not parse XML attribute \"adSize\": "
    var mdYZggCeT = "reason="
    var oDaUAiEYjJ = "PreviewFragment"
    /**
     * Same text as UxEGqpdctopvGH, but the two fields are separate vars and can differ once either
     * one is reassigned.
     */
    var pbFyWzWO = "<this>"
    var qIYtquQZx = "SR"
    var qcFtpHmNKU = "value"
    var rFO = "compress_stats"
    var rTrjqoAufTjFoXz = "subscriptionPeriod"
    var sLuUtzB = "zzv"
    var tFHTsGBMU = "GT_EQ"
    var tvN = "TAG"
    var ucNiGIQ = "consentStatus"
    var vgbZzOoGLlwUgoe = "TLS_AES_256_GCM_SHA384"
    var wwxfdndjBOAfv = "id"
    var yEU = "\$serializable"
    var zCOshhCl = "TEXT"
}
