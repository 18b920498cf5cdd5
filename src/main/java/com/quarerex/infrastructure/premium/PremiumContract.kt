/*
 * Translates between the premium screen's typed input and output and the Intent and result code
 * used to launch PremiumActivity. createIntent forwards the input's source and close-button
 * description to PremiumActivity.createIntent, and parseResult rebuilds the output from the
 * returned code and Intent.
 */
package com.quarerex.infrastructure.premium

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import premium.screen.PremiumScreenInput
import premium.screen.PremiumScreenOutput
import premium.screen.PremiumSource as PremiumScreenSource

object PremiumContract : ActivityResultContract<PremiumScreenInput, PremiumScreenOutput>() {

    override fun createIntent(context: Context, input: PremiumScreenInput): Intent = PremiumActivity.createIntent(
        context,
        input.source,
        input.showCloseButtonDescription,
    )

    override fun parseResult(
        resultCode: Int,
        intent: Intent?,
    ): PremiumScreenOutput {
        // Only RESULT_OK counts as membership, so any other code, including a cancelled screen,
        // yields false.
        val isPremiumMember = resultCode == Activity.RESULT_OK
        // The fallback covers both a missing result Intent and a null source read from it.
        val resultSource = intent?.let { PremiumActivity.getResultSource(it) }
            ?: PremiumScreenSource.UNKNOWN
        return PremiumScreenOutput(
            source = resultSource,
            isPremium = isPremiumMember,
        )
    }
}
