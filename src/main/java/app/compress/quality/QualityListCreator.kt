/*
 * Builds the quality rows of the quality screen: an automatic row first (a quality of 0, which
 * QualityPicker turns into one chosen from the resolution), fixed qualities, then a custom row whose
 * value is the starting quality of the dialog that asks for another.
 */
package app.compress.quality

import app.gallery.item.RadioItem
import app.support.AppContextWrapper
import com.quarerex.R

class QualityListCreator(private val stringProvider: AppContextWrapper) : ProfileInfo {
    private val presetQualities = intArrayOf(90, 80, 70, 60, 50)

    override fun createItems(): List<Any> {
        val list = ArrayList<RadioItem>()
        list.add(RadioItem(stringProvider.getString(R.string.quality_auto), value = 0))
        for (quality in presetQualities) {
            list.add(RadioItem(stringProvider.getFormattedString(R.string.quality_percent, quality), value = quality))
        }
        list.add(RadioItem(stringProvider.getString(R.string.resize_custom), value = 75, custom = true))
        return list
    }
}
