/*
 * Sealed set of ad-format loggers: each object supplies its Timber tag and enables or disables the
 * debug and info levels, and the shared methods check that level before writing. The four objects
 * shown all turn debug off and info on.
 */
package app.ads2

import app.logging2.TaggedLogger
import timber.log.Timber

sealed class AdLogger {
    abstract fun getTag(): String
    protected abstract fun isDebugEnabled(): Boolean
    protected abstract fun isInfoEnabled(): Boolean

    object BannerLog : AdLogger() {
        override fun getTag() = "Ad_Banner"
        override fun isDebugEnabled() = false
        override fun isInfoEnabled() = true
    }

    object InterstitialLog : AdLogger() {
        override fun getTag() = "Ad_Interstitial"
        override fun isDebugEnabled() = false
        override fun isInfoEnabled() = true
    }

    object RewardedLog : AdLogger() {
        override fun getTag() = "Ad_Rewarded"
        override fun isDebugEnabled() = false
        override fun isInfoEnabled() = true
    }

    object AppOpenLog : AdLogger() {
        override fun getTag() = "Ad_AppOpen"
        override fun isDebugEnabled() = false
        override fun isInfoEnabled() = true
    }

    fun logDebug(message: String) {
        // For the four objects shown, isDebugEnabled returns false, so this call never reaches
        // Timber.
        if (isDebugEnabled()) Timber.tag(getTag()).d(message)
    }

    fun logInfo(message: String) {
        if (isInfoEnabled()) Timber.tag(getTag()).i(message)
    }

    /**
     * Pairs this object's tag with a caller-chosen name, e.g. BannerLog.createLogger(n) gives
     * TaggedLogger("Ad_Banner", n).
     */
    fun createLogger(name: String): TaggedLogger = TaggedLogger(getTag(), name)
}
