/*
 * Lets a wrapper chain take an optional scheduler. Each helper applies its scheduler operator (A,
 * K, C or a0) only when a scheduler is given. When the scheduler is null, it returns the receiver
 * itself, so the chain is left unchanged.
 */
package app.wrap

import io.reactivex.rxjava3.core.Maybe as j_2
import io.reactivex.rxjava3.core.Observable as o_2
import io.reactivex.rxjava3.core.Scheduler as t_2
import io.reactivex.rxjava3.core.Single as u_2

/**
 * Allows conditionally applying an operator without interrupting the chain.
 */
fun <T : Any> u_2<T>.applySchedulerSingle(scheduler: t_2?): u_2<T>
  = if (scheduler != null) observeOn(scheduler) else this

fun <T : Any> u_2<T>.applySchedulerSingleObserve(scheduler: t_2?): u_2<T>
  = if (scheduler != null) subscribeOn(scheduler) else this

fun <T : Any> j_2<T>.applySchedulerMaybe(scheduler: t_2?): j_2<T>
  = if (scheduler != null) observeOn(scheduler) else this

fun <T : Any> j_2<T>.applySchedulerMaybeObserve(scheduler: t_2?): j_2<T>
  = if (scheduler != null) subscribeOn(scheduler) else this

fun <T : Any> o_2<T>.applySchedulerFlowable(scheduler: t_2?): o_2<T>
  = if (scheduler != null) this.observeOn(scheduler) else this
