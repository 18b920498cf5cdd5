package app.settings.output

import android.content.Context
import android.net.Uri
import app.billing.PremiumManager
import app.logging2.TaggedLogger
import app.logging2.logObservable
import app.rx.state.RxValueState
import app.rx.state.ShareTextRepo
import app.settings.ResultCallback
import app.util.optional.getOrNull
import com.jakewharton.rxrelay3.BehaviorRelay
import imageresize.facade.ImageFacade
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.kotlin.addTo
import java.util.Optional
import app.storage2.getFilePathFromDescriptor
import app.storage2.resolveDocumentPath

/**
 * Keeps the image facade's output folder in step with the stored URI and path settings. It also
 * gates the EXIF, share-text and custom-text settings behind the premium state. Nothing is applied
 * to the output folder until bind is called and its result is held.
 */
class ShareController(
    private val context: Context,
    private val imageResize: ImageFacade,
    private val premiumManager: PremiumManager,
    private val outputUriRepo: RxValueState<Optional<String>>,
    private val outputPathRepo: ShareTextRepo<Optional<String>>,
    private val copyExifRepo: RxValueState<Boolean>,
    private val shareTextRepo: RxValueState<Boolean>,
    private val customShareTextRepo: RxValueState<Optional<String>>
) : ImageCompressor {

    /**
     * Holds the folder path reported by the last successful URI change, and shows "-" until one
     * arrives. As a BehaviorRelay, it gives each new subscriber the latest value at once.
     */
    private val placeholder = BehaviorRelay.createDefault("-")

    /**
     * Read from the facade's current settings on every access, so it reflects the folder last
     * applied, not the stored URI setting.
     */
    val outputUri: Uri
        get() = imageResize.getCurrentSettings().docFile.uri

    /**
     * A null URI fails with MissingUriException, which bind's fallback turns into a try with the
     * stored path. Otherwise the Completable ends only when the facade calls back.
     */
    private fun uriOrErrorSingle(uri: Uri?): Completable {
        return if (uri == null) {
            Completable.error(MissingUriException())
        } else Completable.create { emitter -> copyToOutputUri(uri, emitter) }
    }

    private fun copyToOutputUri(outputUri: Uri, emitter: CompletableEmitter) {
        imageResize.setOutputFolder(
            outputUri,
            SetOutputUriCallback(emitter, this)
        )
    }

    /**
     * Both outcomes end in an error. A null path and a successfully set path each lead to
     * PathChosenException, which resetOnError handles the same way.
     */
    private fun pathToSingle(path: String?): Completable {
        return if (path == null) {
            Completable.error(PathChosenException())
        } else Completable.create { emitter -> emitPath(path, emitter) }
    }

    private fun emitPath(path: String, emitter: CompletableEmitter) {
        imageResize.setOutputFolderPath(path, PathChosenCallback(emitter))
    }

    private fun createTagLogger(string: String): TaggedLogger {
        return TaggedLogger.create("Settings", string)
    }

    /**
     * Only MissingUriException leads to the stored path being tried; any other error passes on
     * unchanged to resetOnError.
     */
    private val fallbackToUri = Function<Throwable, CompletableSource> { throwable ->
        if (throwable is MissingUriException) {
            pathToSingle(outputPathRepo.get().getOrNull())
        } else Completable.error(throwable)
    }

    /**
     * Runs as an error passes out of the inner Completable. NotSetException wipes both stored
     * settings. PathChosenException clears the path and records the folder the facade now holds as
     * the URI, so later runs start from a URI instead of a path.
     */
    private val resetOnError = Consumer<Throwable> { throwable ->
        if (throwable is NotSetException) {
            outputPathRepo.set(Optional.empty())
            outputUriRepo.set(Optional.empty())
        } else if (throwable is PathChosenException) {  // A local was actually choosen
            outputPathRepo.set(Optional.empty())
            outputUriRepo.set(Optional.of(outputUri.toString()))
        }
    }

    /**
     * Both subscriptions go into one CompositeDisposable, so disposing the result stops all
     * reaction to setting changes.
     */
    override fun bind(): Disposable {
        val disposables = CompositeDisposable()
        // Each distinct stored URI is logged, parsed and applied. For example, if the facade
        // reports a stored URI as unavailable, the stored path is tried next. If that path is
        // accepted, the path setting is cleared and the URI setting is rewritten from outputUri.
        outputUriRepo.value.distinctUntilChanged().logObservable(
            createTagLogger("OutputUriRepo")
        )
            .map<Optional<Uri>>(UriParser)
            .flatMapCompletable { optOutputUri ->
                uriOrErrorSingle(optOutputUri.getOrNull())
                    .onErrorResumeNext(fallbackToUri)
                    .doOnError(resetOnError)
                    .hide()
            }
            .subscribe()
            .addTo(disposables)
        // Every stored EXIF flag, including the current one at subscription, is pushed into the
        // facade settings. The premium check is not applied on this path.
        this.copyExifRepo.value
            .subscribe { this.imageResize.applySettings(shouldCopyExif = it) }
            .addTo(disposables)
        return disposables
    }

    override fun getPlaceholderText(): Observable<String> {
        return placeholder
    }


    /**
     * Unlike bind, this hands the facade result straight to the caller and only touches the URI
     * setting. The setting is cleared on error, saved on success and left as it is when the folder
     * is unavailable.
     */
    override fun resolveOutputPath(uri: Uri, callback: ResultCallback) {
        imageResize.setOutputFolder(uri, object : ResultCallback {
            override fun onError() {
                outputUriRepo.set(Optional.empty())
                callback.onError()
            }

            override fun onUnavailable() {
                callback.onUnavailable()
            }

            override fun onSuccess(path: String) {
                outputUriRepo.set(Optional.of(uri.toString()))
                callback.onSuccess(path)
            }

        })
    }

    override fun clearOutputUri() {
        outputUriRepo.set(Optional.empty())
    }

    /**
     * firstState is read once per call. A non-premium user gets an IllegalStateException and the
     * stored flag is left unchanged.
     */
    override fun setCopyExifEnabled(enabled: Boolean): Completable {
        return premiumManager.firstValue().flatMapCompletable { premium ->
            if (premium) {
                return@flatMapCompletable this@ShareController.copyExifRepo.setCompletable(enabled)
            }
            Completable.error(IllegalStateException("You are not premium user!"))
        }
    }

    /**
     * Emits true only while the user is premium and the stored flag is on. Losing premium hides
     * the flag without changing what is stored.
     */
    override fun observeCopyExif(): Observable<Boolean> {
        return Observables.combineLatest(premiumManager.stateStream, this.copyExifRepo.value)
            .map(ExifAndCombiner)
    }

    override fun setShareTextEnabled(enabled: Boolean): Completable {
        return premiumManager.firstValue().flatMapCompletable { premium ->
            if (premium) {
                return@flatMapCompletable this@ShareController.shareTextRepo.setCompletable(enabled)
            }
            Completable.error(IllegalStateException("You are not premium user!"))
        }
    }

    /**
     * Same rule as observeCopyExif, applied to the share-text flag.
     */
    override fun observeShareText(): Observable<Boolean> {
        return Observables.combineLatest(premiumManager.stateStream, this.shareTextRepo.value)
            .map(EnabledAndCombiner)
    }


    /**
     * Non-premium users always see an empty value, whatever text is stored.
     */
    override fun observeCustomShareText(): Observable<Optional<String>> {
        return Observables.combineLatest(premiumManager.stateStream, customShareTextRepo.value)
            .map(PremiumOutputFilter)
    }

    override fun setCustomShareText(text: String?): Completable {
        // Null and empty input are stored alike as an empty Optional, so passing "" clears the
        // custom text.
        val shareText = if (text.isNullOrEmpty()) null else text
        return premiumManager.firstValue().flatMapCompletable { premium ->
            if (premium) {
                return@flatMapCompletable customShareTextRepo.setCompletable(Optional.ofNullable(shareText))
            }
            Completable.error(IllegalStateException("You are not premium user!"))
        }
    }

    /**
     * Tries a file-descriptor path first and falls back to resolving the document path; the result
     * can still be null.
     */
    override fun getOutputPath(): String? {
        val uri = outputUri
        val outputPath =
            uri.getFilePathFromDescriptor(context)
        if (outputPath == null) {
            return uri.resolveDocumentPath(context, true)
        }
        return outputPath
    }

    // The output folder URI could not be used; the stored path is tried instead.
    private class MissingUriException : Exception()

    // Signals that a local path was set as the output folder.
    private class PathChosenException : Exception()

    // Neither a URI nor a path could be set as the output folder.
    private class NotSetException : Exception()

    /**
     * Turns the facade's setOutputFolder result into the emitter outcome that uriOrErrorSingle
     * waits for.
     */
    private class SetOutputUriCallback(
        private val emitter: CompletableEmitter,
        private val controller: ShareController
    ) : ResultCallback {
        /**
         * A failing URI ends the attempt with NotSetException. That error skips the path fallback
         * and makes resetOnError clear both settings.
         */
        override fun onError() {
            emitter.onError(NotSetException())
            emitter.onComplete()
        }

        /**
         * Mapped to MissingUriException so that fallbackToUri tries the stored path.
         */
        override fun onUnavailable() {
            emitter.onError(MissingUriException())
            emitter.onComplete()
        }

        /**
         * Once a URI works, the stored path is no longer needed, so it is cleared. The resolved
         * path then becomes the placeholder text.
         */
        override fun onSuccess(path: String) {
            controller.outputPathRepo.set(Optional.empty())
            controller.placeholder.accept(path)
            emitter.onComplete()
        }
    }

    /**
     * Every outcome here ends in an error: failures give NotSetException and success gives
     * PathChosenException. That leaves resetOnError to decide what gets stored.
     */
    private class PathChosenCallback(private val emitter: CompletableEmitter) : ResultCallback {
        override fun onError() {
            emitter.onError(NotSetException())
        }

        override fun onUnavailable() {
            emitter.onError(NotSetException())
        }

        override fun onSuccess(path: String) {
            emitter.onError(PathChosenException())
        }
    }

    /**
     * An empty setting stays empty, and uriOrErrorSingle later treats it as a missing URI.
     */
    private object UriParser : Function<Optional<String>, Optional<Uri>> {
        override fun apply(t: Optional<String>): Optional<Uri> {
            val path = t.getOrNull()
            return if (path != null) {
                Optional.of(Uri.parse(path))
            } else Optional.empty()
        }
    }

    /**
     * Used by observeCustomShareText to hide stored text from non-premium users.
     */
    private object PremiumOutputFilter : Function<Pair<Boolean, Optional<String>>, Optional<String>> {
        override fun apply(s: Pair<Boolean, Optional<String>>): Optional<String> {
            val (premium, text) = s
            return if (!premium) {
                Optional.empty()
            } else text
        }
    }

    /**
     * True only when both the premium state and the stored EXIF flag are true.
     */
    private object ExifAndCombiner : Function<Pair<Boolean, Boolean>, Boolean> {
        override fun apply(s: Pair<Boolean, Boolean>): Boolean {
            val (premium, enabled) = s
            return premium && enabled
        }
    }

    /**
     * True only when both the premium state and the stored share-text flag are true.
     */
    private object EnabledAndCombiner : Function<Pair<Boolean, Boolean>, Boolean> {
        override fun apply(s: Pair<Boolean, Boolean>): Boolean {
            val (premium, enabled) = s
            return premium && enabled
        }
    }

}
