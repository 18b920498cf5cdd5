/*
 * Inflates each layout with a plain LayoutInflater under a themed application context and builds
 * its binding, either with the generated constructor and the default component or with the
 * binding's own inflate. It then compares the binding's fields with findViewById on the same tree.
 * The data-bound rows also get their variables set and their pending bindings executed before
 * their text and click wiring are checked.
 */
package app.databinding

import android.app.Application
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import app.filelist.ClickAction
import app.filelist.item.ItemModel
import app.filelist.item.SectionViewModel
import com.quarerex.BR
import com.quarerex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The app's binding layouts against their binding classes: each view a binding maps by tag or id
 * is found, of the type the binding casts it to, and the tags used for mapping are cleared.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LayoutBindingsTest {
    /**
     * Material Components widgets will not inflate unless the theme descends from a
     * MaterialComponents theme, so the application context gets one before any layout is inflated.
     */
    private val context = RuntimeEnvironment.getApplication().apply {
        setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
    }
    private val inflater = LayoutInflater.from(context)

    /**
     * The throwaway FrameLayout only lends layout params; with attachToRoot false, the returned
     * view is the layout's own root, detached.
     */
    private fun inflate(layout: Int) = inflater.inflate(layout, FrameLayout(context), false)

    @Test
    fun theAppBarFindsItsToolbarByIdAndKeepsTheContentLayout() {
        val root = inflate(R.layout.app_bar_main)
        // The generated constructor maps an already inflated view, and the coordinator layout is
        // expected to be that root itself.
        val binding = AppBarMainBinding(DataBindingUtil.getDefaultComponent(), root)
        assertSame(root, binding.coordinatorLayout)
        assertSame(root.findViewById<Toolbar>(R.id.toolbar), binding.toolbar)
        assertTrue(root.findViewById<FrameLayout>(R.id.fragmentFsContainer) != null)
        // With no variables set, executing the bindings must leave nothing pending.
        binding.executePendingBindings()
        assertEquals(false, binding.hasPendingBindings())
    }

    @Test
    fun viewsFoundByIdAreTheOnesOfTheLayout() {
        val developer = inflate(R.layout.fragment_developer)
        val developerBinding = FragmentDeveloperBinding(DataBindingUtil.getDefaultComponent(), developer)
        assertSame(developer.findViewById<Toolbar>(R.id.toolbar), developerBinding.toolbar)

        val header = inflate(R.layout.nav_header_main)
        val headerBinding = NavHeaderMainBinding(DataBindingUtil.getDefaultComponent(), header)
        // The binding's firstButton is the view with id secondButton, and its secondButton is the
        // view with id secondImage.
        assertSame(header.findViewById<android.view.View>(R.id.secondButton), headerBinding.firstButton)
        assertSame(header.findViewById<android.view.View>(R.id.secondImage), headerBinding.secondButton)
        // The root's mapping tag is cleared once the binding has found its views.
        assertEquals(null, header.tag)
    }

    @Test
    fun viewBindingsBindTheirRowsAndNestedIncludes() {
        // View bindings inflate themselves; headerBinding wraps an included layout whose root
        // carries the id premium_header.
        val product = ItemPremiumProductBinding.inflate(inflater, FrameLayout(context), false)
        assertSame(product.root.findViewById<FrameLayout>(R.id.premium_header), product.headerBinding.root)
        assertSame(product.root.findViewById<android.view.View>(R.id.card), product.cardView)
        val feature = ItemPremiumFeatureBinding.inflate(inflater, FrameLayout(context), false)
        assertSame(feature.root.findViewById<android.view.View>(R.id.divider), feature.divider)
        val parent = FrameLayout(context)
        // attachToRoot true adds the row to the parent, which the next line checks.
        val row = ListItemBinding2.inflate(inflater, parent, true)
        assertSame(parent, row.root.parent)
        assertSame(row.root.findViewById<android.view.View>(R.id.card_view), row.cardView)
        assertSame(row.root.findViewById<android.view.View>(R.id.list_title_view), row.titleView)
        assertSame(row.root.findViewById<android.view.View>(R.id.date_view), row.dateView)
    }

    @Test
    fun itemRowsShowTheirVariablesAndHandClicksOn() {
        val section = SectionItemBinding(DataBindingUtil.getDefaultComponent(), inflate(R.layout.section_item))
        // setVariable answers true only for a variable the layout declares.
        assertTrue(section.setVariable(BR.item, SectionViewModel("Today")))
        section.executePendingBindings()
        assertEquals("Today", section.titleText.text.toString())
        // After binding, the root still carries the "section" tag.
        assertEquals("section", section.root.tag)

        val back = BackItemBinding(DataBindingUtil.getDefaultComponent(), inflate(R.layout.back_item))
        var clicks = 0
        back.setVariable(BR.item, ItemModel(".../Camera"))
        back.setVariable(BR.backItemClickListener, object : ClickAction {
            override fun onClick() {
                clicks++
            }
        })
        back.executePendingBindings()
        assertEquals(".../Camera", back.label.text.toString())
        // The listener is wired to the root, so one click on it is counted exactly once.
        back.root.performClick()
        assertEquals(1, clicks)
    }
}
