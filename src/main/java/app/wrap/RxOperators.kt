/*
 * Lets a wrapper chain take an optional scheduler. Each helper applies its scheduler operator (A,
 * K, C or a0) only when a scheduler is given. When the scheduler is null, it returns the receiver
 * itself, so the chain is left unchanged.
 */
package app.wrap

import k7.j_2
import k7.o_2
import k7.t_2
import k7.u_2

/**
 * Allows conditionally applying an operator without interrupting the chain.
 */
fun u_2.applySchedulerSingle(scheduler: t_2?): u_2
  = if (scheduler != null) A(scheduler) else this

fun u_2.applySchedulerSingleObserve(scheduler: t_2?): u_2
  = if (scheduler != null) K(scheduler) else this

fun j_2.applySchedulerMaybe(scheduler: t_2?): j_2
  = if (scheduler != null) C(scheduler) else this

fun j_2.applySchedulerMaybeObserve(scheduler: t_2?): j_2
  = if (scheduler != null) K(scheduler) else this

fun o_2.applySchedulerFlowable(scheduler: t_2?): o_2
  = if (scheduler != null) this.a0(scheduler) else this
