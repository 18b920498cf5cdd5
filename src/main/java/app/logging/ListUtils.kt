/*
 * Copies a list into a new ArrayList, leaving the source list untouched.
 */
package app.logging

fun <T> List<T>.toArrayList(): ArrayList<T> = arrayListOf<T>().also { it.addAll(this) }
