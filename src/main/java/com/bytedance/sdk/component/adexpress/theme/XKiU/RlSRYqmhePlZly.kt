package com.bytedance.sdk.component.adexpress.theme.XKiU

/**
 * String pool; only the field its callers read.
 */
object RlSRYqmhePlZly {
    @JvmField var egUUnGT = "egUUnGT"
}
