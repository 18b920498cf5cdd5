package app.consent.mediation

import consent.ConsentAdapter
import com.google.android.ump.ConsentInformation
import io.reactivex.rxjava3.core.Completable

class CombinedConsentAdapter(private val adapters: Iterable<ConsentAdapter>) : ConsentAdapter {
    /**
     * Every adapter is mapped in iteration order and the whole list goes to Completable.A. An empty
     * iterable gives an empty list.
     */
    override fun applyConsent(consentInformation: ConsentInformation) = Completable
        .merge(adapters.map { it.applyConsent(consentInformation) })

    override fun asCompletable(consentInformation: ConsentInformation) = Completable
        .merge(adapters.map { it.asCompletable(consentInformation) })
}
