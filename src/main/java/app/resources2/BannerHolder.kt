/*
 * Holds a banner's view and variant, and derives shown and hidden event streams from two subjects.
 */
package app.resources2

import io.reactivex.rxjava3.subjects.PublishSubject as d_2
import android.view.View
import app.banners.data.BannersConfigVariant
import io.reactivex.rxjava3.core.Observable as o_2

abstract class BannerHolder(
    val view: View,
    val variant: BannersConfigVariant
) {

    val hiddenSubject: d_2<Unit> = d_2.create()
    /**
     * Each emission carries this holder's variant.
     */
    val hiddenEvents: o_2<BannersConfigVariant> = hiddenSubject.map { variant }
    val shownSubject: d_2<Unit> = d_2.create()
    val shownEvents: o_2<BannersConfigVariant> = shownSubject.map { variant }

}
