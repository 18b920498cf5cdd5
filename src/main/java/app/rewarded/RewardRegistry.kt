/*
 * Keeps the set of premium features unlocked by rewards in an ObservableSet. Checks read the
 * current snapshot, containsFeature streams from its value, and removal rewrites the whole set.
 */
package app.rewarded

import app.billing.PremiumFeature
import reactive.ObservableSet
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

class RewardRegistry {
    private val features = ObservableSet<PremiumFeature>()

    /**
     * Matches by id, so another instance with the same id counts as enabled, while containsFeature
     * compares whole objects.
     */
    fun isFeatureEnabled(feature: PremiumFeature): Boolean {
        return features.get()
            .map(PremiumFeature::id)
            .contains(feature.id)
    }

    fun containsFeature(feature: PremiumFeature): Observable<Boolean> =
        features.value
            .map { it.contains(feature) }

    fun observeFeature(feature: PremiumFeature): Single<Boolean> =
        Single.fromCallable { isFeatureEnabled(feature) }

    fun addFeature(feature: PremiumFeature) {
        features.add(feature)
    }

    fun removeFeatureById(id: Int) {
        val filteredSet = features.get()
            .filter { it.id != id }
            .toSet()
        features.replaceAll(filteredSet)
    }
}
