/*
 * Bundles the loaded original and compressed image sources, two lists of untyped items and an
 * optional load exception. getSortedSources merges both source lists and orders them by date,
 * newest first. If that sort throws, it logs how many sources in each list have a date of zero or
 * less, logs the exception, and sorts a freshly built combined list with the second comparator.
 */
package model

import app.media.ImageSource2
import app.util.ImageResizeLibrary

class LoadedSourcesModel constructor(val originalSources: List<ImageSource2>,
                                     val compressedSources: List<ImageSource2>,
                                     val originalItems: List<Any>,
                                     val compressedItems: List<Any>,
                                     val exception: Exception? = null) {
    public fun getSortedSources(): List<ImageSource2> {
        try {
            // The + operator builds a new list, so neither input list is changed. sortedWith is
            // stable, so sources with equal dates keep the originals ahead of the compressed ones.
            return (originalSources + compressedSources).sortedWith(SourceDateComparator())
        } catch (e: Exception) {
            // Log how many sources lack a date, then sort a plain copy of both lists
            val withoutDate1: MutableList<ImageSource2> = ArrayList<ImageSource2>()
            // Only dates of zero or below are counted. For example, 10 originals with 3 undated
            // log "originalSources: 10, withoutDate: 3".
            for (source in originalSources) {
                if (source.date <= 0) {
                    withoutDate1.add(source)
                }
            }
            ImageResizeLibrary.logMessage("originalSources: " + originalSources.size + ", withoutDate: " + withoutDate1.size, ImageResizeLibrary.Category.FILE_LIST)
            val withoutDate2: MutableList<ImageSource2> = ArrayList<ImageSource2>()
            for (source in compressedSources) {
                if (source.date <= 0) {
                    withoutDate2.add(source)
                }
            }
            ImageResizeLibrary.logMessage("compressedSources: " + compressedSources.size + ", withoutDate: " + withoutDate2.size, ImageResizeLibrary.Category.FILE_LIST)
            // The exception is logged after both counts, so the logged counts describe the lists
            // that failed to sort.
            ImageResizeLibrary.logException(e, category = ImageResizeLibrary.Category.FILE_LIST)
            val sources: MutableList<ImageSource2> = ArrayList<ImageSource2>()
            sources.addAll(originalSources)
            sources.addAll(compressedSources)
            return sources.sortedWith(ItemDateComparator())
        }
    }

    /**
     * Sorts in descending date order because o2 is compared to o1. For dates 100 and 200, the
     * source dated 200 comes first.
     */
    class SourceDateComparator: Comparator<ImageSource2> {
        override fun compare(o1: ImageSource2, o2: ImageSource2): Int {
            return o2.date.compareTo(o1.date)
        }
    }

    /**
     * Uses the same descending date order as SourceDateComparator and is applied on the fallback
     * path of getSortedSources.
     */
    class ItemDateComparator: Comparator<ImageSource2> {
        override fun compare(o1: ImageSource2, o2: ImageSource2): Int {
            return o2.date.compareTo(o1.date)
        }
    }

    /**
     * Lists are compared by content, while the exception is compared by Throwable equality, which
     * is identity unless a subclass overrides it.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LoadedSourcesModel) {
            return false
        }
        if (originalSources != other.originalSources) {
            return false
        }
        if (compressedSources != other.compressedSources) {
            return false
        }
        if (originalItems != other.originalItems) {
            return false
        }
        if (compressedItems != other.compressedItems) {
            return false
        }
        if (exception != other.exception) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result: Int = originalSources.hashCode()
        result = 31 * result + compressedSources.hashCode()
        result = 31 * result + originalItems.hashCode()
        result = 31 * result + compressedItems.hashCode()
        result = 31 * result + (if (exception != null) exception.hashCode() else 0)
        return result
    }

    override fun toString(): String {
        return "LoadedSourcesModel(originalSources=" + originalSources + ", compressedSources=" + compressedSources + ", originalItems=" + originalItems + ", compressedItems=" + compressedItems + ", exception=" + exception + ")"
    }
}
