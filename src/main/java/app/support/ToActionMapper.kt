/*
 * Maps true to PremiumAction.SELECT_MORE and false to PremiumAction.GO_TO_SETTINGS, with no other
 * outcome.
 */
package app.support

import io.reactivex.rxjava3.functions.Function

internal object ToActionMapper : Function<Boolean, PremiumAction> {
    override fun apply(it: Boolean): PremiumAction {
        return toAction(it)
    }

    fun toAction(value: Boolean): PremiumAction =
        if (value) PremiumAction.SELECT_MORE else PremiumAction.GO_TO_SETTINGS
}
