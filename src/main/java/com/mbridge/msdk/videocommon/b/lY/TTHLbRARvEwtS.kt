package com.mbridge.msdk.videocommon.b.lY

/**
 * String pool; only the field its callers read.
 */
object TTHLbRARvEwtS {
    @JvmField var gKySiRSwgNqBF = "gKySiRSwgNqBF"
}
