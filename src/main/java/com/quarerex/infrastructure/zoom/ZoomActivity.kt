/*
 * Shows one image full screen in a zoomable viewer, with an anchored adaptive banner below it.
 * onStart registers a banner-visibility subscription. onCreate reads an ImageSource2 from the launch
 * Intent and either displays it or shows an error dialog. Launcher.start writes that extra under
 * the same key that onCreate reads. The image's bottom margin follows the banner state, so the
 * image is not drawn under the ad.
 */
package com.quarerex.infrastructure.zoom

import adslot.AdSlot
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import ads.banner2.BannerAdType
import com.quarerex.R
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import app.databinding.ImageViewerBinding
import app.logging.putParcelableExtra
import io.brirovan.common.rx.android.LifecycleDisposable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import app.media.ImageSource2
import app.ui.banner.BannerActivity as AdsActivity
import app.util.ImageResizeLibrary
import app.util.OrientationConverter

class ZoomActivity : AdsActivity<ImageViewerBinding>() {

    /**
     * Must be assigned in onCreate before any subscription is added to its onStopDisposables
     * group.
     */
    private lateinit var viewLifecycleDisposable: LifecycleDisposable

    override val layoutId: Int = R.layout.activity_zoom

    override val bannerSlot: AdSlot = AdSlot.ZOOM

    override val containerId: Int?
        get() = R.id.createdImagesBannerContainer

    override val placement: BannerAdType =
        BannerAdType.AdaptiveBannerType.AnchoredAdaptiveBannerType

    val isHomeEnabled: Boolean = true

    override fun onStart() {
        super.onStart()
        // Made again on every start, as the group is cleared at each stop.
        // Observe banner visibility to adjust margin
        bannerSettings.observeShowBanner()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { showBanner ->
                val layoutParams =
                    binding.imageView.layoutParams as ViewGroup.MarginLayoutParams
                // When a banner is shown, the bottom margin becomes spaceForBottomAd. Otherwise it
                // becomes spaceForNoAd. Left, top and right margins are copied back unchanged.
                val spaceForBottomAd = if (showBanner) {
                    resources.getDimensionPixelSize(R.dimen.spaceForBottomAd)
                } else {
                    resources.getDimensionPixelSize(R.dimen.spaceForNoAd)
                }
                layoutParams.setMargins(
                    layoutParams.leftMargin,
                    layoutParams.topMargin,
                    layoutParams.rightMargin,
                    spaceForBottomAd
                )
                // Assigning the layout params back is what makes the view apply the new margin.
                binding.imageView.layoutParams = layoutParams
            }
            .addTo(viewLifecycleDisposable.onStopDisposables)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The banner subscription in onStart is added to the group this creates, which is tied to
        // this activity's stop event.
        viewLifecycleDisposable = LifecycleDisposable.disposeOnStop(this)

        setupToolbar()

        // Reads the extra written by Launcher.start. A missing extras Bundle or a missing key both
        // give null.
        @Suppress("DEPRECATION")
        val imageSource: ImageSource2? = intent.extras?.getParcelable(IMAGE_SOURCE_EXTRA)

        // Without an image, the error dialog is shown and the activity finishes when the dialog's
        // callback runs.
        if (imageSource != null) {
            showImage(imageSource)
        } else {
            showLoadFailure()
        }
    }

    private fun showImage(image: ImageSource2) {
        val imageViewer = findViewById<View>(R.id.image_view) as SubsamplingScaleImageView
        // The raw rotation is tried first. If the viewer throws on that value, the error is logged
        // under the ZOOM tag and the value is converted by
        // OrientationConverter.toDegreesOrientation before it is set again.
        try {
            imageViewer.orientation = image.rotation
        } catch (e: Exception) {
            ImageResizeLibrary.logException(e, category = ImageResizeLibrary.Category.ZOOM)
            imageViewer.orientation = OrientationConverter.convert(image.rotation)
        }
        imageViewer.setImage(ImageSource.uri(image.uri))
    }

    private fun setupToolbar() {
        supportActionBar?.hide()

        // The close button takes the same path as the back action.
        binding.closeButton.setOnClickListener { onBackPressed() }
    }

    private fun showLoadFailure() {
        showAlert(R.string.image_loading_error) { finish() }
    }

    companion object Launcher {

        /**
         * The key shared by start and onCreate. Both sides must use this same constant for the
         * image to arrive.
         */
        private const val IMAGE_SOURCE_EXTRA = "IMAGE_SOURCE_EXTRA"

        fun start(context: Context, imageSource: ImageSource2) {
            val intent = Intent(context, ZoomActivity::class.java)
            intent.putParcelableExtra(IMAGE_SOURCE_EXTRA, imageSource)
            context.startActivity(intent)
        }
    }
}
