package com.quarerex.infrastructure.splash

import com.quarerex.ads.consent.AdConsentTracker

internal object ConsentErrorFilter {
    // Retryable consent form errors map to null; any other error is passed on unchanged.
    fun filterConsentError(error: Throwable, retryCount: Int): Throwable? {
        // Both checks must hold. Any other exception type, or a form error that is not retryable,
        // is passed on.
        val isRetryingError =
            error is AdConsentTracker.FormErrorException && error.isRetryable
        return if (isRetryingError) null else error
    }
}
