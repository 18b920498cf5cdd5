/*
 * Passes the consent state to one mediated ad network: applyConsent before Mobile Ads starts,
 * asCompletable after it. An adapter overrides the step its network needs; the other does nothing.
 */
package consent

import com.google.android.ump.ConsentInformation
import io.reactivex.rxjava3.core.Completable

interface ConsentAdapter {
    fun applyConsent(consentInformation: ConsentInformation): Completable = Completable.complete()

    fun asCompletable(consentInformation: ConsentInformation): Completable = Completable.complete()
}
