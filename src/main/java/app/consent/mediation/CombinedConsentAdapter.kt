package app.consent.mediation

import consent.ConsentAdapter
import com.google.android.ump.ConsentInformation
import k7.b_2

class CombinedConsentAdapter(private val adapters: Iterable<ConsentAdapter>) : ConsentAdapter {
    /**
     * Every adapter is mapped in iteration order and the whole list goes to b_2.A. An empty
     * iterable gives an empty list.
     */
    override fun applyConsent(consentInformation: ConsentInformation) = b_2
        .A(adapters.map { it.applyConsent(consentInformation) })

    override fun asCompletable(consentInformation: ConsentInformation) = b_2
        .A(adapters.map { it.asCompletable(consentInformation) })
}
