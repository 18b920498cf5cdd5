/*
 * Sealed hierarchy of ad exceptions that carry only a message; its single subtype covers unmet ad
 * requirements.
 */
package com.quarerex.ads.exception

sealed class PumaAdException(
    message: String,
) : Exception(message) {
    class AdRequirementsNotMetException(message: String) : PumaAdException(message)
}
