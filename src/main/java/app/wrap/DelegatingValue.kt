/*
 * Wraps a ShareTextRepo so that every read goes through decode and every write goes through encode
 * before it reaches the delegate.
 */
package app.wrap

import app.rx.state.ShareTextRepo

internal abstract class DelegatingValue<S : Any, T : Any>(private val delegate: ShareTextRepo<S>) : ShareTextRepo<T> {

  override fun get(): T = decode(delegate.get())
  override fun set(newValue: T) = delegate.set(encode(newValue))

  abstract fun decode(output: S): T
  abstract fun encode(input: T): S
}
