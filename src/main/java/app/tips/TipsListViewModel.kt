/*
 * Backs a data-bound tips pager: on creation it reports the tips screen to analytics and fills a
 * fixed list of six TipItem pages, each bound into intro_page_item with a title resolved through
 * stringProvider. showTip then swaps headerText to the header resource of the page at a given
 * index.
 */
package app.tips

import android.widget.ImageView
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableInt
import app.analytics.AnalyticsSender
import app.ui.DisposableViewModel as BaseViewModel
import app.support.AppContextWrapper
import app.tips.model.TipItem
import me.tatarka.bindingcollectionadapter2.BindingViewPagerAdapter as BindingPagerAdapter
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass as ClassItemBinding
import com.quarerex.BR
import com.quarerex.R

class TipsListViewModel(
    private val stringProvider: AppContextWrapper,
    private val analyticsSender: AnalyticsSender,
) : BaseViewModel() {

    /**
     * Holds a string resource id, not text, and keeps the default header until showTip sets
     * another.
     */
    val headerText = ObservableInt(R.string.tip_default_header)
    val items = ObservableArrayList<TipItem>()
    val itemBinding = ClassItemBinding<TipItem>().map(TipItem::class.java, BR.item, R.layout.intro_page_item)
    val itemBinder = BindingPagerAdapter.PageTitles<TipItem>(::formatLabel)

    /**
     * Runs after the property initializers above, so items already exists when populateItems adds
     * to it.
     */
    init {
        analyticsSender.trackTipsShown()
        populateItems()
    }

    // Fills the list only once, on first creation.
    private fun populateItems() {
        // Insertion order is page order: index 0 is the edge tip and index 5 the full-version
        // page, which is the order showTip indexes into.
        if (items.isNotEmpty()) return
        items.add(
            TipItem(
                R.string.tip_edge_title,
                R.string.tip_edge_description,
                R.string.tip_edge_label,
                R.drawable.tip_icon_one
            )
        )
        items.add(
            TipItem(
                R.string.tip_bidirectional_title,
                R.string.tip_bidirectional_description,
                R.string.tip_bidirectional_label,
                R.drawable.tip_icon_two
            )
        )
        items.add(
            TipItem(
                R.string.tip_autoroute_title,
                R.string.tip_autoroute_description,
                R.string.tip_autoroute_label,
                R.drawable.tip_icon_three
            )
        )
        items.add(
            TipItem(
                R.string.tip_import_title,
                R.string.tip_import_description,
                R.string.tip_import_label,
                R.drawable.tip_icon_four
            )
        )
        // FIT_XY stretches this page's image to the view's bounds without keeping its aspect
        // ratio.
        items.add(
            TipItem(
                R.string.tip_onboarding_title,
                R.string.tip_onboarding_description,
                R.string.tip_onboarding_action,
                R.drawable.tip_icon_five,
                defaultHeader = R.string.tip_secondary_header,
                mediaScale = ImageView.ScaleType.FIT_XY
            )
        )
        items.add(
            TipItem(
                R.string.label_full_version,
                R.string.empty_text,
                R.string.empty_text,
                R.drawable.ic_lock,
                defaultHeader = R.string.tip_secondary_header
            )
        )
    }

    /**
     * Resolves the item's pageTitleRes to text; position is not consulted, so the title depends on
     * the item alone.
     */
    private fun formatLabel(position: Int, tip: TipItem): CharSequence {
        return stringProvider.getString(tip.pageTitleRes)
    }

    fun showTip(index: Int) {
        // With six items, showTip(6) or showTip(-1) returns early and keeps the current header,
        // while showTip(4) sets the fifth page's headerRes.
        if (index >= items.size || index < 0) return
        headerText.set(items[index].headerRes)
    }
}
