package app.resources2

import io.reactivex.rxjava3.subjects.PublishSubject
import android.content.Context
import android.widget.FrameLayout
import app.banners.data.BannersConfig
import app.banners.data.BannersConfigVariant
import app.rx.state.MutableRxMapState
import app.rx.state.MutableRxSetState
import app.rx.RxCompletables as FormResults
import app.combine.MaybeFactory
import app.rx.util.flatTapCompletable
import java.time.Duration
import java.time.Instant
import java.util.Optional
import app.resources2.BannerSlot as BannerPlacement
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.Singles
import java.util.NoSuchElementException
import kotlin.random.Random

abstract class BannerController(
    private val shownBannersRepository: MutableRxSetState<String>,
    private val hiddenBannersRepository: MutableRxMapState<BannerPlacement, Long>,
    private val counterShownBannersRepository: MutableRxMapState<BannerPlacement, Long>
) {

    private val showSubject: PublishSubject<Unit> = PublishSubject.create()

    abstract fun getAvailableVariants(): Single<BannersConfig>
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
    private fun loadVariants(): Single<List<BannersConfigVariant>> {
        return Singles.zip(
            shownBannersRepository.toSingle(),
            getAvailableVariants()
        ).map { (shownTags, config) ->
            config.variants.filter { !shownTags.contains(it.tag) }
        }.flatMap { availableVariants ->
            FormResults.completeIf(
                availableVariants.isNotEmpty(),
                NoSuchElementException("Not found available variants")
            ).toSingleDefault(availableVariants)
        }.retryWhen { errors ->
            errors.flatMap { error: Throwable ->
                if (error is NoSuchElementException) getAvailableVariants().flatMapPublisher { config ->
                    if (config.variants.isEmpty()) Flowable.error<Long>(error)
                    else shownBannersRepository.clearCompletable().andThen(Flowable.just(0L))
                }
                else Flowable.error(error)
            }
        }
    }

    private fun pickRandomVariant(): Maybe<BannersConfigVariant> {
       return MaybeFactory.fromOptional(loadVariants().map {
            if (it.isEmpty()) Optional.empty<BannersConfigVariant>()
            Optional.ofNullable(it[Random.nextInt(it.size)])
        })
    }

    abstract fun loadBannerAd(context: Context, variant: BannersConfigVariant): Single<BannerHolder>

    private fun showInLayout(layout: FrameLayout, placement: BannerPlacement): Completable {
       return pickRandomVariant().flatMapSingle { variant ->
            val context = layout.context
            val ad: Single<BannerHolder> = loadBannerAd(context, variant)
            val loadShownCount = counterShownBannersRepository.getMaybe(placement)
                .defaultIfEmpty(0L)
                .map { count -> count.inc() }
            Singles.zip(ad, loadShownCount)
                .flatTapCompletable { shownBannersRepository.addCompletable(variant.tag) }
                .flatTapCompletable { (_, shownCount) -> counterShownBannersRepository.putCompletable(placement, shownCount) }
        }.observeOn(AndroidSchedulers.mainThread()).flatMapCompletable { (holder, shownCount) ->
            Completable.mergeArray(
                holder.shownEvents
                    .doOnNext { onBannerShown(placement, it, shownCount) }
                    .doOnNext { onBannerReset(layout.context) }
                    .ignoreElements(),
                holder.hiddenEvents
                    .doOnNext { onBannerDismissed(placement, it, shownCount) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMapCompletable {
                        Completable.mergeArray(
                            hiddenBannersRepository.putCompletable(placement, System.currentTimeMillis()),
                            Completable.fromAction { layout.removeAllViews() }
                        )
                    },
                Completable.fromAction {
                    layout.removeAllViews()
                    layout.addView(holder.view)
                })
        }
    }

    private fun getRetryPlaceholder(): Completable {
        return getAvailableVariants().flatMapCompletable {
            FormResults.completeIf(it.enabled, IllegalStateException("Banner is disabled"))
        }
    }

    abstract fun loadSlotBanner(context: Context, placement: BannerPlacement): Completable

    private fun checkSlotAvailable(placement: BannerPlacement): Completable {
        return Singles.zip(
            hiddenBannersRepository.toSingle(),
            getAvailableVariants()
        ).map { (disabledSlots, config) ->
            val disabledTimestamp = disabledSlots[placement]
            disabledTimestamp?.let {
                daysBetween(disabledTimestamp, System.currentTimeMillis()) < config.daysToHide
            } ?: false
        }.flatMapCompletable { isDisabled ->
            FormResults.completeIf(!isDisabled, IllegalStateException("Slot [$placement] is locked"))
        }
    }

    private fun prepareSlot(context: Context, placement: BannerPlacement): Completable {
        return Completable.concatArray(
            getRetryPlaceholder(),
            checkSlotAvailable(placement),
            loadSlotBanner(context, placement)
        )
    }

    fun showInContainer(viewContainer: FrameLayout, slot: BannerPlacement): Completable {
        return showSubject.startWithItem(Unit).flatMapSingle {
            prepareSlot(
                viewContainer.context,
                slot
            ).toSingleDefault(true).onErrorReturnItem(false)
        }.distinctUntilChanged().switchMapCompletable { isShow ->
            if (isShow) {
                showInLayout(viewContainer, slot)
            } else {
                Completable.fromAction { viewContainer.removeAllViews() }.subscribeOn(AndroidSchedulers.mainThread())
            }
        }
    }

    fun refresh() {
        showSubject.onNext(Unit)
    }
}
