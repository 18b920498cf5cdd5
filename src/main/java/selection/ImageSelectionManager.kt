package selection

import analytics.delete.DeleteAnalytics
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.media.ImageSource2 as ImageSource
import app.util.FileSizeFormatter
import app.util.SizeCalculator
import app.gallery.item.PhotoItem as SelectionItem
import app.support.AppContextWrapper
import com.quarerex.R

/**
 * Tiene traccia delle immagini selezionate e del testo informativo sulla selezione.
 */
class ImageSelectionManager(
    private val stringProvider: AppContextWrapper,
    private val analyticsSender: DeleteAnalytics
) {
    /**
     * Testo informativo che riporta il numero di elementi selezionati e la dimensione complessiva.
     */
    val infoText = ObservableField<CharSequence>("")
    /**
     * Booleano che indica se c'è almeno un elemento selezionato.
     */
    val hasSelection = ObservableBoolean(false)

    /**
     * Linked set, so duplicates are ignored and iteration follows insertion order.
     */
    private val selectedSources = linkedSetOf<ImageSource>()

    /**
     * Elimina tutti gli elementi selezionati.
     */
    fun clear() {
        selectedSources.clear()
        infoText.set(stringProvider.getString(R.string.no_item_selected))
        hasSelection.set(false)
    }

    /**
     * Ordina cronologicamente al contrario.
     */
    val sortedSources: List<ImageSource>?
        get() {
            // Returns null rather than an empty list, so refreshInfoText leaves infoText untouched
            // when nothing is selected.
            if (selectedSources.isEmpty()) {
                return null
            }
            // Sorting happens on a separate list, so the set keeps its insertion order.
            val localList = mutableListOf<ImageSource>()
            selectedSources.forEach {
                localList.add(it.copy())
            }
            if (localList.size > 1) {
                // Newest first, because the comparator swaps its arguments. For example, dates 1,
                // 3, 2 come out as 3, 2, 1.
                localList.sortWith(SourceComparator())
            }
            return localList
        }

    fun containsAllSources(imageSources: List<ImageSource>) =
        selectedSources.containsAll(imageSources)

    /**
     * Verifica se l'oggetto è stato già selezionato.
     */
    fun isSelected(imageSource: ImageSource) = selectedSources.contains(imageSource)

    /**
     * Selecting an item sets hasSelection but leaves infoText alone, so call refreshInfoText
     * afterwards. Deselecting the last item resets both the text and the flag.
     */
    fun updateSelection(item: SelectionItem) {
        if (item.isChecked()) {
            if (!isSelected(item.imageSource)) {
                selectedSources.add(item.imageSource)
            }
            hasSelection.set(true)
        } else {
            selectedSources.remove(item.imageSource)
            if (selectedSources.isEmpty()) {
                infoText.set(stringProvider.getString(R.string.no_item_selected))
                hasSelection.set(false)
            }
        }
    }

    /**
     * Aggiunge la lista di [sources] agli elementi correntemente selezionati.
     */
    fun addSources(sources: List<ImageSource>) {
        selectedSources.addAll(sources)
        // Only ever sets the flag. Adding an empty list to an empty selection leaves it false.
        if (selectedSources.isNotEmpty()) {
            hasSelection.set(true)
        }
    }
    /**
     * Rimuove la lista di [sources] dagli elementi correntemente selezionati.
     */
    fun removeSources(sources: List<ImageSource>) {
        // The removed items are the same whatever the order, so reversing the list does not change
        // the result.
        selectedSources.removeAll(sources.reversed())
        if (selectedSources.isEmpty()) {
            infoText.set(stringProvider.getString(R.string.no_item_selected))
            hasSelection.set(false)
        }
    }

    fun refreshInfoText() {
        val sources = sortedSources ?: return
        val size = SizeCalculator.totalImageSize(sources)

        // The count is taken from the set and the size from the sorted list, and both cover the
        // same selection.
        val total = selectedSources.size
        val sizeString = FileSizeFormatter.formatKbOrMb(size)
        val info = stringProvider.getFormattedString(R.string.n_selected, total, sizeString)

        infoText.set(info)
    }

    private class SourceComparator : Comparator<ImageSource> {
        override fun compare(lhs: ImageSource, rhs: ImageSource): Int {
            return compareValues(rhs.date, lhs.date)
        }
    }

}
