/*
 * The receiver of the signals that the extensions in RxLogging.kt pass on. One interface serves
 * every stream type; each type uses only the signals it has.
 */
package app.logging2

interface StreamLogger {
    fun onSubscribe(subscription: Any)
    fun onNext(value: String)
    fun onSuccess(value: String)
    fun onComplete()
    fun onError(error: Throwable)
    fun onDispose()
    fun onRequest(count: Long)
}

typealias ObservableLogger = StreamLogger
typealias CompletableLogger = StreamLogger
typealias SingleLogger = StreamLogger
typealias MaybeLogger = StreamLogger
typealias FlowableLogger = StreamLogger

// logObservable with the default value formatter
fun <T : Any> io.reactivex.rxjava3.core.Observable<T>.logObservableWithDefaults(
    logger: ObservableLogger
) = logObservable(logger)

// logFlowable (the Maybe variant) with the default value formatter
fun <T : Any> io.reactivex.rxjava3.core.Maybe<T>.logFlowableWithDefaults(
    logger: FlowableLogger
) = logFlowable(logger)
