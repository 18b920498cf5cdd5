package app.banners.ui

import app.banners.data.BannersConfigVariant
import app.resources2.BannerHolder
import app.resources2.BannerView
import java.util.Locale

/**
 * A banner view built for one remote variant; a click on it is reported as the banner's shown event.
 */
class VariantBannerItem(view: BannerView, variant: BannersConfigVariant) : BannerHolder(view, variant) {
    init {
        view.onBannerClickListener = { shownSubject.onNext(Unit) }
    }
}

/** Shows the variant's text for the device language, or its default text. */
fun BannerView.bind(variant: BannersConfigVariant) {
    binding.messageText.text = variant.texts[Locale.getDefault().language] ?: variant.defaultText
}
