/*
 * A custom ConstraintLayout that shows one premium purchase option. On construction it injects its
 * view model, inflates a data-bound layout attached to itself and reads an integer attribute that
 * picks the option. A later call to setClient passes the billing client, the matching plan object
 * and a localized title to the view model.
 */
package com.quarerex.view.premium

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.quarerex.R
import com.quarerex.infrastructure.PhotoPumaApp
import core.app.databinding.PremiumOptionViewBinding
import core.app.plans.LifetimePlan
import core.app.plans.OneYearPlan
import core.app.plans.ThreeMonthPlan
import com.android.billingclient.api.BillingClient
import javax.inject.Inject

class PremiumOptionView : ConstraintLayout {
    @Inject
    lateinit var viewModel: PremiumOptionViewModel
    lateinit var binding: PremiumOptionViewBinding

    // Read from the view's attributes: 0 = three months, 1 = one year, 2 = lifetime
    private var optionType = 0

    constructor(context: Context, attrSet: AttributeSet) : super(context, attrSet) {
        setUp(attrSet)
    }

    constructor(
        context: Context, attrSet: AttributeSet, defStyleAttr: Int
    ) : super(context, attrSet, defStyleAttr) {
        setUp(attrSet)
    }

    private fun setUp(attrSet: AttributeSet) {
        // Injection has to run before the binding receives the view model, because reading the
        // lateinit viewModel earlier would throw.
        PhotoPumaApp.appComponent(context).component().inject(this)
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.premium_option_view, this, true
        )
        binding.viewModel = viewModel

        val ta = context.obtainStyledAttributes(attrSet, R.styleable.PremiumOptionView, 0, 0)
        try {
            // This reads index 0 of the styleable array with a default of 0, so a view without the
            // attribute selects the three-month plan.
            optionType = ta.getInteger(0, 0)
        } finally {
            // Recycling in finally releases the TypedArray even when reading throws.
            ta.recycle()
        }
    }

    fun setClient(client: BillingClient) {
        // Values outside 0 to 2 match no branch, so no plan is selected.
        when (optionType) {
            0 -> {
                viewModel.selectPlan(
                    client,
                    ThreeMonthPlan,
                    context.getString(R.string.premium_3_month_title)
                )
            }
            1 -> {
                viewModel.selectPlan(
                    client,
                    OneYearPlan,
                    context.getString(R.string.premium_1_year_title)
                )
            }
            2 -> {
                viewModel.selectPlan(
                    client,
                    LifetimePlan,
                    context.getString(R.string.premium_lifetime_title)
                )
            }
        }
    }
}
