/*
 * Adds logging to RxJava streams by hooking each lifecycle signal and passing it to a logger,
 * while items and errors flow through unchanged. Every extension follows the same pattern and
 * differs only in the signals its stream type has: Completable has no items, Single has no
 * completion, and the Flowable variant logs requests instead of disposal.
 */
package app.logging2

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * valueToString runs on every item before logger.onNext receives it, so the default formatter
 * walks a Sequence item once per emission.
 */
fun <T : Any> Observable<T>.logObservable(
    logger: ObservableLogger,
    valueToString: (Any) -> String = LogMessageFormatter::valueToString
): Observable<T> =
    this.doOnSubscribe {
        logger.onSubscribe(it)
    }.doOnNext {
        logger.onNext(valueToString(it))
    }.doOnComplete {
        logger.onComplete()
    }.doOnError {
        logger.onError(it)
    }.doOnDispose {
        logger.onDispose()
    }

fun Completable.logCompletable(
    logger: CompletableLogger
): Completable =
    this.doOnSubscribe {
        logger.onSubscribe(it)
    }.doOnComplete {
        logger.onComplete()
    }.doOnError {
        logger.onError(it)
    }.doOnDispose {
        logger.onDispose()
    }

fun <T : Any> Flowable<T>.logMaybe(
    logger: MaybeLogger,
    valueToString: (Any) -> String = LogMessageFormatter::valueToString
): Flowable<T> =
    this.doOnSubscribe {
        logger.onSubscribe(it)
    }.doOnNext {
        logger.onNext(valueToString(it))
    }.doOnRequest {
        logger.onRequest(it)
    }.doOnComplete {
        logger.onComplete()
    }.doOnError {
        logger.onError(it)
    }

fun <T : Any> Maybe<T>.logFlowable(
    logger: FlowableLogger,
    valueToString: (Any) -> String = LogMessageFormatter::valueToString
): Maybe<T> =
    this.doOnSubscribe {
        logger.onSubscribe(it)
    }.doOnSuccess {
        logger.onSuccess(valueToString(it))
    }.doOnComplete {
        logger.onComplete()
    }.doOnError {
        logger.onError(it)
    }.doOnDispose {
        logger.onDispose()
    }

fun <T : Any> Single<T>.logSingle(
    logger: SingleLogger,
    valueToString: (Any) -> String = LogMessageFormatter::valueToString
): Single<T> =
    this.doOnSubscribe {
        logger.onSubscribe(it)
    }.doOnSuccess {
        logger.onSuccess(valueToString(it))
    }.doOnError {
        logger.onError(it)
    }.doOnDispose {
        logger.onDispose()
    }
