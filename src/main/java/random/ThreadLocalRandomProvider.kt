/*
 * Gives PlatformRandom the java.util.Random that randomHolder returns, fetching it on every call.
 */
package random

class ThreadLocalRandomProvider : PlatformRandom() {

    private val randomHolder = RandomHolder()
    override fun getRandom(): java.util.Random = randomHolder.get()
}
