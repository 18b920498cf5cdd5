/*
 * Each extension hands its receiver to the matching x5.c_2 method and returns that result.
 */
package app.logging

import hu.akarnokd.rxjava3.bridge.RxJavaBridge

/**
 * Convert this single to its RxJava v3 counterpart.
 */
fun <T : Any> io.reactivex.Single<T>.toV3Single(): io.reactivex.rxjava3.core.Single<T> = RxJavaBridge.toV3Single(this)

fun io.reactivex.Completable.toV3Completable(): io.reactivex.rxjava3.core.Completable = RxJavaBridge.toV3Completable(this)

fun <T : Any> io.reactivex.Observable<T>.toV3Observable(): io.reactivex.rxjava3.core.Observable<T> = RxJavaBridge.toV3Observable(this)
