package testing

import android.os.Looper
import io.reactivex.rxjava3.observers.BaseTestConsumer
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper, letting background threads work, until [done] holds (about five seconds at most). */
fun <C : BaseTestConsumer<*, C>> C.pump(done: C.() -> Boolean): C {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return this
        Thread.sleep(10)
    }
    return this
}

/** Runs the main looper, letting background threads and timed posts work, until [done] holds (about [seconds] at most). */
fun idleUntil(seconds: Int = 5, done: () -> Boolean) {
    repeat(seconds * 100) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (done()) return
        Thread.sleep(10)
    }
}
