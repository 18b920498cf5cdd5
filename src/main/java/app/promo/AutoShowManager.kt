package app.promo

import app.combine.HybridValue
import io.reactivex.rxjava3.core.Observable

/**
 * Whether the yearly stats item shows in the drawer. The stats screen is not in this build, so the
 * item stays hidden.
 */
class AutoShowManager {
    val wrappedEnabled: HybridValue<Boolean> = HybridValue.fromObservable(Observable.just(false))
}
