/*
 * Lets a wrapper chain take an optional scheduler. Each helper applies its scheduler operator (A,
 * K, C or a0) only when a scheduler is given. When the scheduler is null, it returns the receiver
 * itself, so the chain is left unchanged.
 */
package app.wrap

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single

/**
 * Allows conditionally applying an operator without interrupting the chain.
 */
fun <T : Any> Single<T>.applySchedulerSingle(scheduler: Scheduler?): Single<T>
  = if (scheduler != null) observeOn(scheduler) else this

fun <T : Any> Single<T>.applySchedulerSingleObserve(scheduler: Scheduler?): Single<T>
  = if (scheduler != null) subscribeOn(scheduler) else this

fun <T : Any> Maybe<T>.applySchedulerMaybe(scheduler: Scheduler?): Maybe<T>
  = if (scheduler != null) observeOn(scheduler) else this

fun <T : Any> Maybe<T>.applySchedulerMaybeObserve(scheduler: Scheduler?): Maybe<T>
  = if (scheduler != null) subscribeOn(scheduler) else this

fun <T : Any> Observable<T>.applySchedulerFlowable(scheduler: Scheduler?): Observable<T>
  = if (scheduler != null) this.observeOn(scheduler) else this
