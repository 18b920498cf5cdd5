/*
 * Wraps a Counter.Builder so callers set count and meta through it, then call build for the
 * finished Counter.
 */
package app.messages

import com.google.protobuf.x0_2

class CounterDsl2 private constructor(private val delegate: Counter.Builder) {
    companion object {
        fun create(builder: Counter.Builder): CounterDsl2 = CounterDsl2(builder)
    }

    /**
     * Reflects only the setters called before it.
     */
    fun build(): Counter = delegate.build() as Counter

    fun setCount(`value`: Long) {
        delegate.setCount(`value`)
    }

    fun setMeta(`value`: x0_2) {
        delegate.setMeta(`value`)
    }
}
