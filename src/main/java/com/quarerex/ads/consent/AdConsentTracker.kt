/*
 * Wraps the User Messaging Platform consent state in shared RxJava streams and holds back Mobile
 * Ads initialization until consent allows ads. Each successful info update, dismissed form or
 * reset pushes into consentFormResults, which makes consentInfoFlow read ConsentInformation again;
 * the derived streams read from that. Nothing reaches hasConsentForAds until
 * requestConsentInfoUpdate has issued its first request. The first time canRequestAds is true, the
 * SDK adapters run pre-init, MobileAds initializes, then post-init, and this is cached so it
 * happens once. getAdsConsentStream emits only after that.
 */
package com.quarerex.ads.consent

import app.consent.mediation.CombinedConsentAdapter
import consent.ConsentAdapter as SdkConsentAdapter
import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.CompletableSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.Optional
import app.logging2.TaggedLogger
import app.logging2.logCompletable
import app.logging2.logObservableWithDefaults
import rxutil.shareLatest
import timber.log.Timber

/**
 * Tracks consent state required to display ads and manages the lifecycle of consent forms.
 */
class AdConsentTracker(
    private val appContext: Context,
    private val adSdkConsentAdapters: Iterable<SdkConsentAdapter>
) {

    private val adapterSet = CombinedConsentAdapter(adSdkConsentAdapters)
    /**
     * Pushed after a successful info update, a form dismissed without error, or a reset. Each
     * emission triggers a fresh ConsentInformation read in consentInfoFlow.
     */
    private val consentFormResults = PublishSubject.create<Unit>()
    /**
     * Completed as soon as requestConsentInfoUpdate issues a request, not when the request
     * succeeds. Later onComplete calls have no effect, so the gate opens once.
     */
    private val consentInfoUpdateRequested = CompletableSubject.create()
    /**
     * defer postpones building each flow until first subscription, so flows that reference fields
     * declared further down see them initialized.
     */
    private val consentInfoObservable: Observable<ConsentInformation> =
        Observable.defer(::consentInfoFlow).shareLatest()
    /**
     * Stays silent until an info update has been requested, then reports canRequestAds without
     * repeats.
     */
    private val hasConsentForAds: Observable<Boolean> =
        Observable.defer(::hasConsentFlow).shareLatest()
    private val privacyOptionsStatus: Observable<ConsentInformation.PrivacyOptionsRequirementStatus> =
        Observable.defer(::privacyOptionsStatusFlow).shareLatest()

    // Waits for the first granted consent, then lets the SDK adapters and Mobile Ads initialize once.
    private val consentInitCompletable: Completable = hasConsentForAds
        .filter { it }
        .firstOrError()
        .ignoreElement()
        .andThen(consentInfoObservable.firstOrError())
        .flatMapCompletable { consentInfo ->
            adapterSet.applyConsent(consentInfo)
                .logCompletable(createLogger("handle SDK consent pre-init"))
                .onErrorComplete()
                .andThen(initializeAdsWithContext(appContext))
                .andThen(
                    adapterSet.asCompletable(consentInfo)
                        .logCompletable(createLogger("handle SDK consent post-init"))
                        .onErrorComplete()
                )
        }.cache()
    /**
     * Emits nothing until consentInitCompletable finishes, so subscribers never see a value before
     * Mobile Ads is initialized. If consent is never granted, it never emits.
     */
    private val adsConsentStream: Observable<Boolean> =
        Observable.defer(::requestAdsFlow).shareLatest()
    /**
     * Maps the privacy options status to a tri-state value: empty means the status is still
     * UNKNOWN.
     */
    private val privacyOptionsRequired: Observable<Optional<Boolean>> =
        Observable.defer(::privacyOptionsRequiredFlow).shareLatest()

    fun getPrivacyOptionsRequired(): Observable<Optional<Boolean>> {
        return privacyOptionsRequired
    }

    fun getAdsConsentStream(): Observable<Boolean> {
        return adsConsentStream
    }

    /** The consent read once, after the info update has run. */
    fun canRequestAds(): Single<Boolean> = hasConsentForAds.firstOrError()

    /**
     * Subscribes on the main thread because the form is shown over the activity. It completes on a
     * dismissal without error and then signals a consent re-read. A dismissal error surfaces as
     * FormErrorException.
     */
    fun loadAndShowConsentForm(activity: Activity): Completable {
        return Completable.create { emitter ->
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                activity,
                ConsentSuccessListener(emitter, this)
            )
        }.subscribeOn(AndroidSchedulers.mainThread())
            .logCompletable(createLogger("load and show consent form if required"))
    }

    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters = createRequestParameters()
    ): Completable {
        // ConsentInformation is fetched on the io scheduler. The request callbacks then complete
        // or fail the returned Completable.
        return fetchConsentInformation(activity)
            .flatMapCompletable { consentInformation ->
                Completable.create { emitter ->
                    consentInformation.requestConsentInfoUpdate(
                        activity,
                        params,
                        ConsentSuccessListener(emitter, this),
                        ConsentFailureListener(emitter)
                    )
                    // Opens the hasConsentFlow gate right after the request is issued. At that
                    // point hasConsentFlow reads whatever consent state is currently stored, even
                    // before this request's callback arrives.
                    consentInfoUpdateRequested.onComplete()
                }
            }
            .doOnError { error ->
                val isUserIssue = error is FormErrorException && error.isRetryable
                if (isUserIssue.not()) {
                    Timber.e(error)
                }
            }
            .logCompletable(createLogger("request consent info update"))
    }

    /**
     * Clears the stored consent, then signals a re-read so dependent streams emit the new state.
     * consentInitCompletable is cached, so Mobile Ads is not initialized again afterwards.
     */
    fun resetConsent(): Completable {
        return fetchConsentInformation()
            .doOnSuccess { consentInformation ->
                consentInformation.reset()
                consentFormResults.onNext(Unit)
            }
            .ignoreElement()
            .logCompletable(createLogger("reset consent"))
    }

    private fun createLogger(operation: String): TaggedLogger {
        val logger = TaggedLogger.create("AdConsentTracker", operation)
        logger.setEventLogLevel(0)
        return logger
    }

    /**
     * Adds item-level logging on top of createLogger's event level, for streams that emit values.
     */
    private fun createObservableLogger(operation: String): TaggedLogger {
        val logger = createLogger(operation)
        logger.setItemLogLevel(0)
        return logger
    }

    /**
     * Defaults to the application context. The UMP lookup runs on the io scheduler.
     */
    private fun fetchConsentInformation(context: Context = appContext): Single<ConsentInformation> {
        return Single.fromCallable { UserMessagingPlatform.getConsentInformation(context) }
            .subscribeOn(Schedulers.io())
    }

    private fun initializeAdsWithContext(context: Context): Completable {
        return Completable.fromAction { MobileAds.initialize(context) }
            .logCompletable(createLogger("initialize mobile ads"))
    }

    /**
     * startWith supplies the current state to a new subscriber before any change signal has
     * arrived.
     */
    private fun consentInfoFlow(): Observable<ConsentInformation> {
        // Re-reads consent information at start and every time consent changes.
        return consentFormResults
            .flatMapSingle { fetchConsentInformation() }
            .startWith(fetchConsentInformation())
    }

    /**
     * The first value comes from a fresh read taken once the update gate opens. Values from
     * consentInfoObservable follow it. distinctUntilChanged collapses repeats: reads of true,
     * true, false emit only true, false.
     */
    private fun hasConsentFlow(): Observable<Boolean> {
        return consentInfoUpdateRequested
            .andThen(fetchConsentInformation())
            .toObservable()
            .concatWith(consentInfoObservable)
            .map(ConsentInformation::canRequestAds)
            .distinctUntilChanged()
            .logObservableWithDefaults(createObservableLogger("has consent for requesting ads"))
    }

    /**
     * A failure in initializeAdsWithContext is not swallowed. It reaches subscribers through the
     * cached completable, while adapter pre-init and post-init errors are dropped by
     * onErrorComplete.
     */
    private fun requestAdsFlow(): Observable<Boolean> {
        return consentInitCompletable
            .andThen(hasConsentForAds)
            .logObservableWithDefaults(createObservableLogger("can request ads"))
    }

    private fun privacyOptionsStatusFlow(): Observable<ConsentInformation.PrivacyOptionsRequirementStatus> {
        // Logging sits before distinctUntilChanged, so every re-read status is logged, including
        // repeats.
        return consentInfoObservable
            .map { it.privacyOptionsRequirementStatus }
            .logObservableWithDefaults(createObservableLogger("privacy options requirement status"))
            .distinctUntilChanged()
    }

    private fun privacyOptionsRequiredFlow(): Observable<Optional<Boolean>> {
        return privacyOptionsStatus
            .map { status ->
                when (status) {
                    // UNKNOWN maps to empty so callers can tell "not yet determined" apart from
                    // "not required".
                    ConsentInformation.PrivacyOptionsRequirementStatus.UNKNOWN -> Optional.empty<Boolean>()
                    ConsentInformation.PrivacyOptionsRequirementStatus.NOT_REQUIRED -> Optional.of(false)
                    ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED -> Optional.of(true)
                }
            }
            .distinctUntilChanged()
            .logObservableWithDefaults(createObservableLogger("is privacy options required"))
    }

    /**
     * A single listener serves both the info-update success callback and the form-dismissed
     * callback. It always completes the emitter before signalling consentFormResults.
     */
    private class ConsentSuccessListener(
        private val emitter: CompletableEmitter,
        private val adConsentTracker: AdConsentTracker
    ) : ConsentForm.OnConsentFormDismissedListener,
        ConsentInformation.OnConsentInfoUpdateSuccessListener {
        override fun onConsentInfoUpdateSuccess() {
            emitter.onComplete()
            adConsentTracker.consentFormResults.onNext(Unit)
        }

        /**
         * A null formError means the form closed normally. Any non-null error fails the emitter
         * instead and does not trigger a re-read.
         */
        override fun onConsentFormDismissed(formError: FormError?) {
            if (formError == null) {
                emitter.onComplete()
                adConsentTracker.consentFormResults.onNext(Unit)
            } else {
                emitter.onError(FormErrorException(formError))
            }
        }
    }

    private fun createRequestParameters(): ConsentRequestParameters {
        // Builds default parameters with nothing set on the builder. Callers may pass their own
        // parameters to requestConsentInfoUpdate.
        return ConsentRequestParameters.Builder().build()
    }

    private class ConsentFailureListener(
        private val emitter: CompletableEmitter
    ) : ConsentInformation.OnConsentInfoUpdateFailureListener {
        override fun onConsentInfoUpdateFailure(formError: FormError) {
            // Wraps the UMP error so callers can inspect isRetryable.
            emitter.onError(FormErrorException(formError))
        }
    }

    /**
     * Keeps the numeric UMP error code so it can be classified and named after being wrapped.
     */
    class FormErrorException(
        private val errorCode: Int,
        message: String,
    ) : RuntimeException(message) {

        constructor(formError: FormError) : this(
            errorCode = formError.errorCode,
            message = formError.message
        )

        /**
         * True only for INTERNET_ERROR and TIME_OUT. requestConsentInfoUpdate uses this to decide
         * whether to skip Timber logging.
         */
        val isRetryable: Boolean
            get() = errorCode in listOf(
                FormError.ErrorCode.INTERNET_ERROR,
                FormError.ErrorCode.TIME_OUT
            )

        override fun toString(): String {
            // Produces text such as "…FormErrorException: Error <code> (TIME_OUT: <message>)",
            // adding the name from errorName next to the raw code.
            return "${javaClass.name}: Error $errorCode (${errorName(errorCode)}: $message)"
        }

        companion object {
            fun errorName(errorCode: Int): String {
                // Any code not listed here is reported as "UNKNOWN" rather than failing.
                return when (errorCode) {
                    FormError.ErrorCode.INTERNAL_ERROR -> "INTERNAL_ERROR"
                    FormError.ErrorCode.INTERNET_ERROR -> "INTERNET_ERROR"
                    FormError.ErrorCode.INVALID_OPERATION -> "INVALID_OPERATION"
                    FormError.ErrorCode.TIME_OUT -> "TIME_OUT"
                    else -> "UNKNOWN"
                }
            }
        }
    }

}
