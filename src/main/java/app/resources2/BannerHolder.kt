/*
 * Holds a banner's view and variant, and derives shown and hidden event streams from two subjects.
 */
package app.resources2

import L7.d_2
import android.view.View
import app.banners.data.BannersConfigVariant
import k7.o_2

abstract class BannerHolder(
    val view: View,
    val variant: BannersConfigVariant
) {

    val hiddenSubject: d_2<Unit> = d_2.Q0()
    /**
     * Each emission carries this holder's variant.
     */
    val hiddenEvents: o_2<BannersConfigVariant> = hiddenSubject.V { variant }
    val shownSubject: d_2<Unit> = d_2.Q0()
    val shownEvents: o_2<BannersConfigVariant> = shownSubject.V { variant }

}
