/*
 * Shows a paged summary of the user's image statistics and premium status in a ViewPager2, from
 * which they can close, advance, buy premium or share. On creation the pager is wired to its
 * adapter and to a page-selection stream, while a background chain reads counts from the image DAO
 * and the billing state, builds up to four pages in a fixed order and submits them to the adapter.
 * Each selection rebinds the shared header to the selected page, so header clicks always act on
 * the page currently shown. Both Rx subscriptions are disposed when the activity is destroyed.
 */
package com.quarerex.view.wrapped

import app.garravel.submitListCompletable
import app.analytics.userstats.UserStatsAnalytics
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isInvisible
import androidx.core.view.updateLayoutParams
import app.billing.PremiumManager
import com.quarerex.infrastructure.premium.PremiumActivity
import com.jakewharton.rxbinding4.viewpager2.pageSelections
import app.databinding.OnboardingBinding
import io.brirovan.common.rx.android.LifecycleDisposable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.android.ext.android.inject
import app.promo.WrappedPagesAdapter
import premium.screen.PremiumSource
import app.logging.ShareHelper
import app.database.query.ImageDao
import app.util.FileSizeFormatter
import java.util.ArrayList

class WrappedActivity : AppCompatActivity() {

    /**
     * Subscriptions added to onStopDisposables are disposed when the activity stops.
     */
    private val disposables = LifecycleDisposable.disposeOnStop(this)

    private lateinit var binding: OnboardingBinding

    private val billingRepository by inject<PremiumManager>()

    private val tracker by inject<UserStatsAnalytics>()

    private val statsRepository by inject<ImageDao>()

    private val pagerAdapter = WrappedPagesAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupPager()
        subscribeToPages()
        binding.imageView.setOnClickListener {
            // Uses the same nullable page lookup as the selection stream, so the page passed to
            // trackClose is null if the user closes before any pages have loaded.
            tracker.trackCancel(pagerAdapter.getPageAt(binding.pager.currentItem))
            finish()
        }
        // A null bundle means a fresh start rather than a recreation, so a rotation does not
        // record a second show.
        if (savedInstanceState == null) {
            tracker.trackShow()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the indicator's link to the pager that setupPager attached.
        binding.pageIndicator.detachViewPager()
    }

    private fun setupPager() {
        binding.pager.run {
            adapter = pagerAdapter
            setPageTransformer { _, _ -> }
            // pageSelections emits the current index on subscription and then each later
            // selection. While the adapter is still empty, getPageAt yields null and the header is
            // left untouched.
            pageSelections()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { index ->
                    pagerAdapter.getPageAt(index)?.let { page ->
                        bindPage(index, page)
                        // A page without a label clears the title text instead of keeping the
                        // previous page's label.
                        binding.titleView.text = page.labelRes?.let { getString(it) }
                    }
                }
                .subscribe()
                .addTo(disposables.compositeDisposable)
            binding.pageIndicator.attachViewPager(this)
        }
    }

    /**
     * Runs on every selection and replaces the click listener, so the captured index and action
     * always belong to the visible page. For example, a NEXT_PAGE click on index 1 scrolls to
     * index 2.
     */
    private fun bindPage(index: Int, page: WrappedPage) = with(binding.header) {
        root.updateLayoutParams<LinearLayout.LayoutParams> {
            width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        titleView.text = getString(page.titleRes)
        // Invisible rather than gone keeps the icon's space, so the header layout does not shift
        // between pages with and without an icon.
        secondImage.isInvisible = page.iconRes == null
        page.iconRes?.let(secondImage::setImageResource)
        root.setOnClickListener {
            page.action.let {
                when (it) {
                    WrappedPage.PageAction.NEXT_PAGE -> binding.pager.setCurrentItem(
                        index + 1,
                        true
                    )

                    WrappedPage.PageAction.BUY_PREMIUM -> {
                        tracker.trackPremium()
                        startActivity(
                            PremiumActivity.createIntent(
                                this@WrappedActivity,
                                PremiumSource.WRAPPED
                            )
                        )
                        // Finishing here means that pressing back on the premium screen does not
                        // return to this summary.
                        finish()
                    }

                    WrappedPage.PageAction.SHARE -> {
                        tracker.trackShare()
                        ShareHelper.shareApp(this@WrappedActivity)
                        finish()
                    }
                }
            }
        }
    }

    private fun subscribeToPages() {
        // The empty list is created on the io scheduler. concat subscribes to the four sources in
        // order, and each adds zero or one page. For example, 1 image, 5 compressions and 10 KB
        // saved gives only the compress and premium pages. onErrorComplete turns a failure into
        // completion, so the indicator is still resized but the adapter gets no pages.
        Single.fromCallable { newPageList() }
            .subscribeOn(Schedulers.io())
            .flatMap { pages ->
                Maybe.concat(welcomePages(), compressPages(), savePages(), premiumPages())
                    .toList()
                    .doOnSuccess(pages::addAll)
            }
            .flatMapCompletable(pagerAdapter::submitListCompletable)
            .onErrorComplete()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                binding.pageIndicator.updateLayoutParams {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
            .addTo(disposables.compositeDisposable)
    }

    /**
     * firstElement takes only the first premium state. Premium users get a SHARE action and
     * everyone else gets BUY_PREMIUM.
     */
    private fun premiumPages(): Maybe<WrappedPage> = billingRepository
        .stateStream
        .firstElement()
        .map { isPremium ->
            WrappedPage(
                headlineRes = if (isPremium) 2131887058 else 2131887057,
                description = getString(if (isPremium) 2131887052 else 2131887051),
                descriptionTextSize = 18f,
                extraRemark = getString(if (isPremium) 2131887043 else 2131887042),
                imageRes = 2131231523,
                titleRes = if (isPremium) 2131886848 else 2131886437,
                action = if (isPremium) WrappedPage.PageAction.SHARE else WrappedPage.PageAction.BUY_PREMIUM,
                id = "premium"
            )
        }

    /**
     * A page appears only above 20 KiB, which is 20480 bytes. The unit count is truncated:
     * 3,100,000 bytes divided by 1,509,949.44 gives 2.05, which becomes 2.
     */
    private fun savePages(): Maybe<WrappedPage> =
        statsRepository.getSavedBytes()
            .filter { it > 20 * 1024L }
            // saved size expressed as a count of 1.44 MB units
            .map { Pair(it, (it / (1024 * 1024 * 1.44)).toInt()) }
            .map { (savedBytes, units) ->
                WrappedPage(
                    headlineRes = 2131887056,
                    value = FileSizeFormatter.formatHumanReadable(savedBytes),
                    description = getString(2131887050),
                    extraRemark = getString(2131887041, units),
                    imageRes = 2131231522,
                    labelRes = 2131887046,
                    titleRes = 2131886620,
                    iconRes = 2131231215,
                    id = "save"
                )
            }

    /**
     * A page appears only for three or more compressions.
     */
    private fun compressPages(): Maybe<WrappedPage> =
        statsRepository.getCompressions()
            .filter { it > 2 }
            .map {
                WrappedPage(
                    headlineRes = 2131887055,
                    value = getString(2131887044, it),
                    description = getString(2131887049),
                    extraRemarkRes = 2131887040,
                    imageRes = 2131231521,
                    labelRes = 2131887046,
                    titleRes = 2131886620,
                    iconRes = 2131231215,
                    id = "compress"
                )
            }

    /**
     * A page appears only for three or more images in total.
     */
    private fun welcomePages(): Maybe<WrappedPage> =
        statsRepository.getTotalImages()
            .filter { it > 2 }
            .map {
                WrappedPage(
                    headlineRes = 2131887054,
                    value = getString(2131887053, it),
                    description = getString(2131887048),
                    extraRemarkRes = 2131887039,
                    imageRes = 2131231520,
                    labelRes = 2131887045,
                    titleRes = 2131886620,
                    iconRes = 2131231215,
                    id = "welcome"
                )
            }

    /**
     * Returns a mutable list so that the chain can addAll the collected pages into it before the
     * list is submitted.
     */
    private fun newPageList(): ArrayList<WrappedPage> {
        return ArrayList()
    }
}
