/*
 * The premium screen. It is opened with the place it was opened from, and hands that source back
 * in its result; the result code stays RESULT_CANCELED unless a purchase made the user premium.
 */
package com.quarerex.infrastructure.premium

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.quarerex.R
import premium.screen.PremiumSource

class PremiumActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_premium)
        setResult(RESULT_CANCELED, Intent().putExtra(EXTRA_SOURCE, getResultSource(intent)))
        findViewById<View>(R.id.close_button).setOnClickListener { finish() }
    }

    companion object {
        private const val EXTRA_SOURCE = "premium_source"
        private const val EXTRA_CLOSE_DESCRIPTION = "show_close_button_description"

        fun createIntent(
            context: Context,
            source: PremiumSource,
            showCloseButtonDescription: Boolean = false
        ): Intent = Intent(context, PremiumActivity::class.java)
            .putExtra(EXTRA_SOURCE, source)
            .putExtra(EXTRA_CLOSE_DESCRIPTION, showCloseButtonDescription)

        fun getResultSource(intent: Intent): PremiumSource? =
            intent.getSerializableExtra(EXTRA_SOURCE) as? PremiumSource
    }
}
