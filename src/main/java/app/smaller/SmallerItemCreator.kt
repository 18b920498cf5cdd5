/*
 * Builds three radio items, for 25, 50 and 75 percent, each carrying a SmallerModel with that
 * percentage and its localized name.
 */
package app.smaller

import app.gallery.item.RadioItem
import app.media.Resolution
import app.support.AppContextWrapper
import com.quarerex.R
import model.SmallerModel

/**
 * The small, medium and large options; each subtitle is the resolution scaled by its percentage.
 */
class SmallerItemCreator(private val stringProvider: AppContextWrapper) {

    fun smallerMediumLarge(resolution: Resolution): List<RadioItem> =
        listOf(25 to R.string.smaller_small, 50 to R.string.smaller_medium, 75 to R.string.smaller_large)
            .map { (percentage, nameRes) ->
                val name = stringProvider.getString(nameRes)
                // Integer division truncates, so 1001x750 at 25 percent gives 1001*25/100 = 250 by
                // 750*25/100 = 187.
                val scaled = Resolution(resolution.width * percentage / 100, resolution.height * percentage / 100)
                RadioItem(name, scaled.toString(), SmallerModel(percentage, name))
            }
}
