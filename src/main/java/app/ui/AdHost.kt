package app.ui

/** An activity that may ask for an interstitial preload when it resumes. */
interface AdHost {
    fun shouldShowAd(): Boolean
}
