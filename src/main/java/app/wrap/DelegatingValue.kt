/*
 * Wraps a ShareTextRepo so that every read goes through decode and every write goes through encode
 * before it reaches the delegate.
 */
package app.wrap

import app.rx.state.ShareTextRepo

internal abstract class DelegatingValue(private val delegate: ShareTextRepo) : ShareTextRepo {

  override fun get(): Any = decode(delegate.get())
  override fun set(newValue: Any?) = delegate.set(encode(newValue))

  abstract fun decode(output: Any): Any
  abstract fun encode(input: Any?): Any
}
