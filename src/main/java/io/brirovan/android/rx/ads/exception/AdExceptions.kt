/*
 * The errors of the Rx ad wrappers and caches: a failed show or load (with the SDK's error code),
 * no ad in the cache, a load or show already running, and a premium user who gets no ads.
 */
package io.brirovan.android.rx.ads.exception

import com.google.android.gms.ads.AdError

open class AdException(message: String?) : RuntimeException(message) {
    constructor(adError: AdError) : this(adError.message)
}

class LoadAdException(val code: Int, message: String?) : AdException(message) {
    constructor(adError: AdError) : this(adError.code, adError.message)
}

class NoAdLoadedException : AdException("No ad loaded")

class AdCurrentlyLoadingException : AdException("An ad is loading")

class AdCurrentlyShowingException : AdException("An ad is showing")

class PremiumUserException : AdException("Premium users get no ads")
