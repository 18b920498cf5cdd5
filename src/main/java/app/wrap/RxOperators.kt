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
fun Single.applySchedulerSingle(scheduler: Scheduler?): Single
  = if (scheduler != null) observeOn(scheduler) else this

fun Single.applySchedulerSingleObserve(scheduler: Scheduler?): Single
  = if (scheduler != null) subscribeOn(scheduler) else this

fun Maybe.applySchedulerMaybe(scheduler: Scheduler?): Maybe
  = if (scheduler != null) observeOn(scheduler) else this

fun Maybe.applySchedulerMaybeObserve(scheduler: Scheduler?): Maybe
  = if (scheduler != null) subscribeOn(scheduler) else this

fun Observable.applySchedulerFlowable(scheduler: Scheduler?): Observable
  = if (scheduler != null) this.observeOn(scheduler) else this
