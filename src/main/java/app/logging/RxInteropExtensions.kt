/*
 * Each extension hands its receiver to the matching x5.c_2 method and returns that result.
 */
package app.logging

/**
 * Convert this single to its RxJava v3 counterpart.
 */
fun <T> I6.u_2<T>.toV3Single(): k7.u_2<T> = x5.c_2.c(this)

fun I6.b_2.toV3Completable(): k7.b_2 = x5.c_2.a(this)

fun <T> I6.q_2<T>.toV3Observable(): k7.o_2<T> = x5.c_2.b(this)
