/*
 * Holds a banner's view and variant, and derives shown and hidden event streams from two subjects.
 */
package app.resources2

import io.reactivex.rxjava3.subjects.PublishSubject
import android.view.View
import app.banners.data.BannersConfigVariant
import io.reactivex.rxjava3.core.Observable

abstract class BannerHolder(
    val view: View,
    val variant: BannersConfigVariant
) {

    val hiddenSubject: PublishSubject<Unit> = PublishSubject.create()
    /**
     * Each emission carries this holder's variant.
     */
    val hiddenEvents: Observable<BannersConfigVariant> = hiddenSubject.map { variant }
    val shownSubject: PublishSubject<Unit> = PublishSubject.create()
    val shownEvents: Observable<BannersConfigVariant> = shownSubject.map { variant }

}
