/*
 * Checks that setting ThumbDrawable's fraction clamps it into 0 to 1: 1.5 reads back as 1, -0.2 as
 * 0, and 0.25 stays unchanged.
 */
package thumb

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ThumbDrawableTest {
    @Test
    fun fractionIsClampedToZeroToOne() {
        val drawable = ThumbDrawable()
        drawable.fraction = 1.5f
        // A delta of 0 demands exact equality, which clamping to a bound gives.
        assertEquals(1f, drawable.fraction, 0f)
        drawable.fraction = -0.2f
        assertEquals(0f, drawable.fraction, 0f)
        drawable.fraction = 0.25f
        assertEquals(0.25f, drawable.fraction, 0f)
    }
}
