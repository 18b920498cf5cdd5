/* A Play Billing failure with its response code (3: billing unavailable, as the retry rules raise it). */
package io.brirovan.billing.exceptions

open class BillingException(val code: Int, message: String?) : RuntimeException(message)
