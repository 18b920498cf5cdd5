/*
 * Keeps a fixed-capacity stack of reusable objects. release pushes an instance at index size, and
 * acquire pops the most recently released one, so reuse is last-in, first-out. Array slots at or
 * above size are kept null.
 */
package pool

import androidx.core.util.Pools.Pool

internal open class SimpleObjectPool(maxPoolSize: Int) : Pool<Any> {
    private var size = 0
    private val pool: Array<Any?>

    init {
        if (maxPoolSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        } else {
            pool = arrayOfNulls<Any>(maxPoolSize)
        }
    }

    private fun isInPool(instance: Any): Boolean {
        val size = size
        for (i in 0 until size) {
            if (pool[i] === instance) {
                return true
            }
        }
        return false
    }



    override fun release(instance: Any): Boolean {
        // Compares by identity over the filled slots. Releasing the same instance twice throws
        // IllegalStateException.
        check(!(isInPool(instance))) { "Already in the pool!" }

        // Actual insertion.
        val size = size
        if (size < pool.size) {
            pool[size] = instance
            this.size = size + 1
            return true
        }

        // Full pool -> just drop the instance.
        return false
    }

    override fun acquire(): Any? {
        var size = size

        if (size > 0) {

            val instance = pool[--size]
            // Clearing the slot drops the pool's reference to the object that is handed out.
            pool[size] = null
            this.size--
            return instance
        }

        return null
    }
}
