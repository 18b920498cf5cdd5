package app.resources2

import L7.d_2
import android.content.Context
import android.widget.FrameLayout
import app.banners.data.BannersConfig
import app.banners.data.BannersConfigVariant
import app.rx.state.MutableRxMapState
import app.rx.state.MutableRxSetState
import app.combine.FormResults
import app.combine.MaybeFactory
import app.rx.util.flatTapCompletable
import `j$`.time.Duration
import `j$`.time.Instant
import `j$`.util.Optional
import k7.b_2
import k7.j_2
import k7.u_2
import java.util.NoSuchElementException
import kotlin.random.Random

abstract class BannerController(
    private val shownBannersRepository: MutableRxSetState<String>,
    private val hiddenBannersRepository: MutableRxMapState<BannerPlacement, Long>,
    private val counterShownBannersRepository: MutableRxMapState<BannerPlacement, Long>
) {

    private val showSubject: d_2<Unit> = d_2.Q0()

    abstract fun getAvailableVariants(): u_2<BannersConfig>
    abstract fun onBannerShown(placement: BannerPlacement, variant: BannersConfigVariant, timestamp: Long)
    abstract fun onBannerDismissed(placement: BannerPlacement, variant: BannersConfigVariant, timestamp: Long)
    abstract fun onBannerReset(context: Context)

    private fun daysBetween(timeStart: Long, timeEnd: Long): Int {
        val dateStart = Instant.ofEpochMilli(timeStart)
        val dateEnd = Instant.ofEpochMilli(timeEnd)
        val daysBetween = Duration.between(dateStart, dateEnd).toDays().toInt()
        return daysBetween
    }

    /** Variants not shown yet; once all were shown, the shown list is cleared and loading is retried. */
    private fun loadVariants(): u_2<List<BannersConfigVariant>> {
        return E7.d_2.a(
            shownBannersRepository.getAll(),
            getAvailableVariants()
        ).y { (shownTags, config) ->
            config.variants.filter { !shownTags.contains(it.tag) }
        }.s { availableVariants ->
            FormResults.completeIf(
                availableVariants.isNotEmpty(),
                NoSuchElementException("Not found available variants")
            ).R(availableVariants)
        }.G { errors ->
            errors.r { error: Throwable ->
                if (error is NoSuchElementException) shownBannersRepository.clear().g(k7.h_2.t(0L))
                else k7.h_2.o(error)
            }
        }
    }

    private fun pickRandomVariant(): j_2<BannersConfigVariant> {
       return MaybeFactory.fromOptional(loadVariants().y {
            if (it.isEmpty()) Optional.empty<BannersConfigVariant>()
            Optional.ofNullable(it[Random.nextInt(it.size)])
        })
    }

    abstract fun loadBannerAd(context: Context, variant: BannersConfigVariant): u_2<BannerHolder>

    private fun showInLayout(layout: FrameLayout, placement: BannerPlacement): b_2 {
       return pickRandomVariant().u { variant ->
            val context = layout.context
            val ad: u_2<BannerHolder> = loadBannerAd(context, variant)
            val loadShownCount = counterShownBannersRepository.getMaybe(placement)
                .h(0L)
                .y { count -> count.inc() }
            E7.d_2.a(ad, loadShownCount)
                .flatTapCompletable { shownBannersRepository.add(variant.tag) }
                .flatTapCompletable { (_, shownCount) -> counterShownBannersRepository.put(placement, shownCount) }
        }.C(j7.b_2.e()).t { (holder, shownCount) ->
            b_2.B(
                holder.shownEvents
                    .u { onBannerShown(placement, it, shownCount) }
                    .u { onBannerReset(layout.context) }
                    .T(),
                holder.hiddenEvents
                    .u { onBannerDismissed(placement, it, shownCount) }
                    .a0(j7.b_2.e())
                    .K {
                        b_2.B(
                            hiddenBannersRepository.put(placement, System.currentTimeMillis()),
                            b_2.y { layout.removeAllViews() }
                        )
                    },
                b_2.y {
                    layout.removeAllViews()
                    layout.addView(holder.view)
                })
        }
    }

    private fun getRetryPlaceholder(): b_2 {
        return getAvailableVariants().t {
            FormResults.completeIf(it.isEnabled, IllegalStateException("Banner is disabled"))
        }
    }

    abstract fun loadSlotBanner(context: Context, placement: BannerPlacement): b_2

    private fun checkSlotAvailable(placement: BannerPlacement): b_2 {
        return E7.d_2.a(
            hiddenBannersRepository.getAll(),
            getAvailableVariants()
        ).y { (disabledSlots, config) ->
            val disabledTimestamp = disabledSlots[placement]
            disabledTimestamp?.let {
                daysBetween(disabledTimestamp, System.currentTimeMillis()) < config.daysToHide
            } ?: false
        }.t { isDisabled ->
            FormResults.completeIf(!isDisabled, IllegalStateException("Slot [$placement] is locked"))
        }
    }

    private fun prepareSlot(context: Context, placement: BannerPlacement): b_2 {
        return b_2.l(
            getRetryPlaceholder(),
            checkSlotAvailable(placement),
            loadSlotBanner(context, placement)
        )
    }

    fun showInContainer(viewContainer: FrameLayout, slot: BannerPlacement): b_2 {
        return showSubject.s0(Unit).P {
            prepareSlot(
                viewContainer.context,
                slot
            ).R(true).E(false)
        }.n().B0 { isShow ->
            if (isShow) {
                showInLayout(viewContainer, slot)
            } else {
                b_2.y { viewContainer.removeAllViews() }.M(j7.b_2.e())
            }
        }
    }

    fun refresh() {
        showSubject.a(Unit)
    }
}
