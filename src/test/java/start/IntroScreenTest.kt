/*
 * Inflates activity_intro without an activity, wraps the root in the generated
 * IntroActivityBinding and gives it a TipsListViewModel built by hand. The test then checks that
 * the pager adapter, the header text and both buttons match what the model holds.
 */
package start

import testing.NoAnalytics
import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.analytics.AnalyticsSender
import app.databinding.IntroActivityBinding
import app.support.AppContextWrapper
import app.tips.TipsListViewModel
import com.quarerex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The intro's layout and binding: the tips pager, its header and the Next/Skip buttons IntroActivity finds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IntroScreenTest {
    /**
     * NoAnalytics has only empty methods, so the AnalyticsSender built from it records nothing.
     */
    private val analytics = NoAnalytics

    @Test
    fun theIntroLayoutBindsTheTipsAndHoldsTheButtons() {
        val context = RuntimeEnvironment.getApplication()
        // Set before inflating, because inflation resolves the layout's attributes through the
        // context's theme.
        context.setTheme(R.style.Theme_AppCompat_Light_NoActionBar)
        // The FrameLayout parent only supplies layout params; attachToRoot is false, so the
        // returned root is the layout's own view.
        val root = LayoutInflater.from(context).inflate(R.layout.activity_intro, FrameLayout(context), false)
        val binding = IntroActivityBinding(DataBindingUtil.getDefaultComponent(), root)
        val tips = TipsListViewModel(AppContextWrapper(context), AnalyticsSender(analytics))

        binding.viewModel = tips
        // Applies the binding expressions now rather than on the next frame, so the asserts below
        // read the bound values.
        binding.executePendingBindings()

        assertSame(tips, binding.viewModel)
        // One pager page per tip item.
        assertEquals(tips.items.size, binding.pager.adapter!!.count)
        assertEquals(context.getString(R.string.tip_default_header), binding.titleText.text.toString())
        assertNotNull(root.findViewById<View>(R.id.actionNext))
        assertNotNull(root.findViewById<View>(R.id.actionSkip))
    }
}
