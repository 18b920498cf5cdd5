/*
 * Builds the generated PreviewItemBinding and DetailsItemBinding directly on inflated layouts,
 * using the default binding component, and checks what they show. A preview tile shows its
 * disabled overlay until item.enable() and a posted rebind hide it. It routes overlay and root
 * clicks to two different listeners. A details row shows its subtitle, resolution and size texts,
 * and its grid holds four of five sources.
 */
package app.databinding

import android.app.Application
import android.net.Uri
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.gallery.item.DetailsItem
import app.media.ImageSource2
import app.media.Resolution
import app.preview2.ItemClickListener
import com.quarerex.BR
import com.quarerex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import preview.PreviewItem

/** Bindings brought in with their view models, items and views, bound straight to their layouts. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BoundItemsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val inflater = LayoutInflater.from(context)

    /**
     * Passing a parent with attach false gives the root layout params from a FrameLayout without
     * adding it to one.
     */
    private fun inflate(layout: Int) = inflater.inflate(layout, FrameLayout(context), false)

    @Test
    fun aPreviewTileHidesItsOverlayOnceEnabledAndHandsClicksOn() {
        // Constructed from the inflated view itself rather than through DataBindingUtil.inflate.
        val binding = PreviewItemBinding(DataBindingUtil.getDefaultComponent(), inflate(R.layout.preview_item))
        val item = PreviewItem(ImageSource2(Uri.parse("content://media/1"), size = 2048), false)
        val clicked = mutableListOf<String>()
        binding.setVariable(BR.item, item)
        // BR.items takes the listener that logs "tile", and BR.itemClickListener takes the one
        // that logs "more".
        binding.setVariable(BR.items, object : ItemClickListener {
            override fun onClick(item: PreviewItem) {
                clicked += "tile"
            }
        })
        binding.setVariable(BR.itemClickListener, object : ItemClickListener {
            override fun onClick(item: PreviewItem) {
                clicked += "more"
            }
        })
        binding.executePendingBindings()
        assertEquals(View.VISIBLE, binding.disabledOverlay.visibility)
        assertEquals(item.sizeText, binding.sizeText.text.toString())

        // While the tile is disabled, a click on the overlay reaches itemClickListener and logs
        // "more". After enabling, a click on the root logs "tile", which gives the asserted order.
        binding.disabledOverlay.performClick()
        item.enable()
        // enable() only posts the rebind, and idling the looper runs it, hiding the overlay.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, binding.disabledOverlay.visibility)
        binding.root.performClick()
        assertEquals(listOf("more", "tile"), clicked)
    }

    @Test
    fun aDetailsRowShowsItsTextsAndUpToFourImagesInItsGrid() {
        val binding = DetailsItemBinding(DataBindingUtil.getDefaultComponent(), inflate(R.layout.details_item))
        // Five sources, of which the grid shows four.
        val sources = (1..5).map { ImageSource2(Uri.parse("content://media/$it")) }
        val item = DetailsItem("5 images", 4096, Resolution(800, 600), sources)
        binding.setVariable(BR.item, item)
        binding.executePendingBindings()
        assertEquals("5 images", binding.subtitleView.text.toString())
        assertEquals(item.filesResolutionLabel, binding.titleView.text.toString())
        assertEquals(item.filesSizeText, binding.countView.text.toString())
        assertEquals(4, binding.gridView.childCount)
        val exactly200 = View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY)
        // With exactly 200 px across and no height limit, the grid measures 200 tall and each
        // child 100 wide.
        binding.gridView.measure(exactly200, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        assertEquals(200, binding.gridView.measuredHeight)
        assertEquals(100, binding.gridView.getChildAt(3).measuredWidth)
    }
}
