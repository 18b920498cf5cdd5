package com.facebook.bolts.nUSa

/**
 * String pool; only the field its callers read.
 */
object QtfPqqx {
    @JvmField var ZZgVfpMERBHyVOB = "ZZgVfpMERBHyVOB"
}
