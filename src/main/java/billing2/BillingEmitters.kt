/*
 * Ends the emitter of one Play Billing call by its result: an OK response completes it (with the
 * value the call returned), any other response fails it with that code and the debug message.
 */
package billing2

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import io.brirovan.billing.exceptions.BillingException
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.SingleEmitter

internal fun CompletableEmitter.emit(result: BillingResult) {
    if (result.responseCode == BillingClient.BillingResponseCode.OK) onComplete()
    else onError(BillingException(result.responseCode, result.debugMessage))
}

internal fun <T : Any> SingleEmitter<T>.emitAll(result: BillingResult, value: T?) {
    if (result.responseCode == BillingClient.BillingResponseCode.OK && value != null) onSuccess(value)
    else onError(BillingException(result.responseCode, result.debugMessage))
}
