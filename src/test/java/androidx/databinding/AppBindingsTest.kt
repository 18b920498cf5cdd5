/*
 * Inflates the app's generated bindings through DataBindingUtil under Robolectric and checks three
 * things: they follow their variables, an included binding rebinds with its parent, and bind
 * rejects a root whose tag is missing or names another layout. A change from an observed view
 * model is posted to the main looper rather than bound in the call. So the tests idle that looper
 * before they read a view that should have changed.
 */
package androidx.databinding

import testing.NoAnalytics
import android.app.Application
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.analytics.AnalyticsSender
import app.databinding.FragmentRateBinding
import app.databinding.IntroActivityBinding
import app.databinding.TopBarBinding
import app.support.AppContextWrapper
import app.tips.TipsListViewModel
import com.quarerex.BR
import com.quarerex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The app's own bindings, inflated through DataBindingUtil and the app's mapper. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppBindingsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val inflater = LayoutInflater.from(context)

    @Test
    fun theIntroHeaderFollowsItsViewModel() {
        val binding = DataBindingUtil.inflate<IntroActivityBinding>(inflater, R.layout.activity_intro, null, false)
        val viewModel = TipsListViewModel(AppContextWrapper(context), AnalyticsSender(NoAnalytics))
        // setVariable returns true only when the layout declares a variable with that id, so this
        // also proves activity_intro has a viewModel variable.
        assertTrue(binding.setVariable(BR.viewModel, viewModel))
        // Runs the first bind at once, so the default header can be read without idling the
        // looper.
        binding.executePendingBindings()
        assertEquals(context.getString(R.string.tip_default_header), binding.titleText.text.toString())

        viewModel.showTip(4)
        // showTip(4) has changed the view model, but the header still shows the default text
        // because the rebind is only posted.
        assertEquals(context.getString(R.string.tip_default_header), binding.titleText.text.toString())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(context.getString(R.string.tip_secondary_header), binding.titleText.text.toString())
    }

    @Test
    fun anIncludedTopBarIsBoundAndRebindsWithItsParent() {
        val parent = FrameLayout(context)
        // With attachToParent true, the inflated root is added to parent, as the next line checks.
        val binding = DataBindingUtil.inflate<FragmentRateBinding>(inflater, R.layout.fragment_rate, parent, true)
        assertTrue(binding.root.parent === parent)
        val topBar = binding.topBar as TopBarBinding
        assertTrue(topBar.setVariable(BR.titleText, "Rate"))
        // Setting a variable on the included child marks the parent as pending, and running the
        // parent's pending bindings is what writes the child's counterView.
        assertTrue(binding.hasPendingBindings())
        binding.executePendingBindings()
        assertEquals("Rate", topBar.counterView.text.toString())
    }

    @Test
    fun aRootWithoutTheLayoutTagFailsAsTheMapperSays() {
        try {
            // A plain FrameLayout has no tag at all, so the mapper fails before it looks at the
            // layout id.
            DataBindingUtil.bind<ViewDataBinding>(null, FrameLayout(context), R.layout.radio_item)
            fail()
        } catch (e: RuntimeException) {
            assertEquals("view must have a tag", e.message)
        }
        // This tag is well formed but names top_bar, so binding it as radio_item fails with a
        // message that shows both names.
        val wrong = FrameLayout(context).apply { tag = "layout/top_bar_0" }
        try {
            DataBindingUtil.bind<ViewDataBinding>(null, wrong, R.layout.radio_item)
            fail()
        } catch (e: IllegalArgumentException) {
            assertEquals("The tag for radio_item is invalid. Received: layout/top_bar_0", e.message)
        }
    }
}
