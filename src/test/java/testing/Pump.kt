package testing

import android.os.Looper
import io.reactivex.rxjava3.observers.BaseTestConsumer
import org.robolectric.Shadows.shadowOf

/** Runs the main looper, letting background threads work, until [done] holds (about five seconds at most). */
fun <C : BaseTestConsumer<*, C>> C.pump(done: C.() -> Boolean): C {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return this
        Thread.sleep(10)
    }
    return this
}
