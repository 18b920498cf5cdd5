/*
 * A closed set of UI actions: a selected position, a chosen compression type or premium feature, a
 * dismiss, and result or failure counts.
 */
package model

import adslot.AdSlot as CompressionType
import app.billing.PremiumFeature

sealed class Action {
    class SelectedPosition(val position: Int): Action()
    class TypeSelection(val type: CompressionType): Action()
    class PremiumFeatureSelection(val premiumFeature: PremiumFeature): Action()
    object Dismiss: Action()
    class ResultCount(val count: Int): Action()
    class FailureCount(val failures: Int): Action()
}
