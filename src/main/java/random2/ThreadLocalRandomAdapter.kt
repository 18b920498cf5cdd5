/*
 * Routes every random draw to the calling thread's ThreadLocalRandom, so each call uses the
 * current thread's generator instead of one shared instance.
 */
package random2

import random.PlatformRandom
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomAdapter : PlatformRandom() {
    override fun nextLong(until: Long): Long =
        ThreadLocalRandom.current().nextLong(until)

    override fun nextLong(from: Long, until: Long): Long =
        ThreadLocalRandom.current().nextLong(from, until)

    override val impl: Random
        get() = ThreadLocalRandom.current()
}
