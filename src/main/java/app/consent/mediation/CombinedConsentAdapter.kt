package app.consent.mediation

import consent.ConsentAdapter
import com.google.android.ump.ConsentInformation
import io.reactivex.rxjava3.core.Completable as b_2

class CombinedConsentAdapter(private val adapters: Iterable<ConsentAdapter>) : ConsentAdapter {
    /**
     * Every adapter is mapped in iteration order and the whole list goes to b_2.A. An empty
     * iterable gives an empty list.
     */
    override fun applyConsent(consentInformation: ConsentInformation) = b_2
        .merge(adapters.map { it.applyConsent(consentInformation) })

    override fun asCompletable(consentInformation: ConsentInformation) = b_2
        .merge(adapters.map { it.asCompletable(consentInformation) })
}
