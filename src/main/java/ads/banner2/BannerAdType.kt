/*
 * Picks the AdSize for a banner: an anchored or an inline adaptive size, each computed for the
 * current orientation from a width in pixels. Both variants share getAdaptiveWidth. It reads the
 * screen metrics from the Context and hands them to computeAdaptiveWidth, which turns the pixel
 * width into whole dp.
 */
package ads.banner2

import android.content.Context
import android.util.DisplayMetrics
import com.google.android.gms.ads.AdSize
import util.AdSizeConverter

sealed class BannerAdType {
    abstract fun getAdSize(context: Context, width: Int): AdSize

    sealed class AdaptiveBannerType : BannerAdType() {
        object AnchoredAdaptiveBannerType : AdaptiveBannerType() {
            override fun getAdSize(context: Context, width: Int): AdSize =

                    AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                            context,
                            getAdaptiveWidth(context, width)
                    )

            override fun hashCode(): Int = 1071478584

            override fun toString(): String = "Anchored"
        }

        object InlineAdaptiveBannerType : AdaptiveBannerType() {
            override fun getAdSize(context: Context, width: Int): AdSize =
                    AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(
                            context,
                            getAdaptiveWidth(context, width)
                    )

            override fun hashCode(): Int = -1226564419

            override fun toString(): String = "Inline"
        }

        /**
         * Both variants call this, so anchored and inline sizes always come from the same width
         * calculation.
         */
        protected fun getAdaptiveWidth(context: Context, width: Int): Int {
            val displayMetrics = context.resources.displayMetrics

            // For example, with a width of 0 and widthPixels of 1080, 1080 goes to pxToDp, and
            // toInt truncates the result rather than rounding it.
            return computeAdaptiveWidth(displayMetrics, width)
        }

        // A width of 0 falls back to the full screen width.
        protected fun computeAdaptiveWidth(displayMetrics: DisplayMetrics, width: Int): Int =
                AdSizeConverter
                    .pxToDp(displayMetrics, if (width == 0) displayMetrics.widthPixels else width)
                    .toInt()
    }
}
