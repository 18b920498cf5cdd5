package app.rxlog

import io.reactivex.rxjava3.core.Observable
import timber.log.Timber

/** A log tag naming the owner's class and the stream. */
fun logTag(owner: Any, name: String): String = "${owner.javaClass.simpleName}.$name"

/** Logs each value, the error and the completion of the stream under the tag. */
fun <T : Any> Observable<T>.logEvents(tag: String): Observable<T> = this
    .doOnNext { Timber.tag(tag).d("onNext: %s", it) }
    .doOnError { Timber.tag(tag).d(it, "onError") }
    .doOnComplete { Timber.tag(tag).d("onComplete") }
