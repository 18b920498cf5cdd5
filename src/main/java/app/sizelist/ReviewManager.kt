/*
 * Builds the radio items for the file size list: eight presets converted to bytes, each labelled
 * by FileSizeFormatter (100 kB becomes 102400), plus a custom entry. The custom entry's value of
 * 1048576 bytes becomes the starting size of FileSizeDialog.
 */
package app.sizelist

import com.quarerex.R
import app.gallery.item.RadioItem
import app.support.AppContextWrapper
import app.util.FileSizeFormatter

class ReviewManager(private val stringProvider: AppContextWrapper) {
    // Preset sizes in kB
    private val presetSizes =
        longArrayOf(100, 250, 500, 750, 1024, 1536, 2048, 2560)

    fun buildItems(): ArrayList<RadioItem> {
        val list = ArrayList<RadioItem>()

        for (size in presetSizes) {
            val bytes = size * 1024
            list.add(RadioItem(
                FileSizeFormatter.formatHumanReadable(bytes), value = bytes))
        }

        list.add(
            RadioItem(
                stringProvider.getString(R.string.custom_size),
                value = 1024 * 1024L,
                custom = true
            )
        )

        return list
    }
}
