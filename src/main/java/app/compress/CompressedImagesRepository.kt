/*
 * Builds the gallery state that separates compressed images from originals. reload zips the
 * compressed-file list from the stats repository with every image from ImageFacade, keeping only
 * images with a valid resolution and a positive size. buildResult splits them by isCompressed,
 * sorts each list newest first and adds date headers with groupByDate. The result, or an empty
 * model carrying the error, goes into the BehaviorRelay only when shouldEmit sees a change, unless
 * refresh forced it. Each reload disposes the previous pending work and rereads the output folder
 * that isInCurrentFolder checks.
 */
package app.compress

import app.util.DateDiffCalculator
import app.filelist.item.SectionViewModel as DateHeaderItem
import app.media.ImageSource2
import app.gallery.item.PhotoItem as SelectionItem
import app.settings.output.ImageCompressor
import app.stats.StatsRepository
import app.util.getDateTaken
import hu.akarnokd.rxjava3.bridge.RxJavaBridge.toV3Single as toRx3
import com.jakewharton.rxrelay3.BehaviorRelay
import imageresize.facade.ImageFacade
import java.io.File
import java.util.Calendar
import java.util.Date
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import model.FileModel
import model.LoadedSourcesModel

class CompressedImagesRepository(
    private val compressedService: StatsRepository,
    private val settingsManager: ImageCompressor,
    private val imageResize: ImageFacade
) : GalleryRepository {
    override val subject: BehaviorRelay<LoadedSourcesModel> = BehaviorRelay.create()

    /**
     * Read again on every reload, so a change to the output path is picked up on the next load or
     * refresh.
     */
    private var compressedDirectory = settingsManager.getOutputPath()
    private var pendingDisposable: Disposable? = null

    override fun load() {
        reload(false)
    }

    override fun refresh() {
        reload(true)
    }

    /**
     * With force set, a result is emitted even when shouldEmit finds no change.
     */
    private fun reload(force: Boolean) {
        compressedDirectory = settingsManager.getOutputPath()
        // Disposing here means that when loads overlap, only the latest one can emit.
        pendingDisposable?.dispose()

        val completion = compressedService.getCompressedFiles()
        val compressedImages = imageResize
            .loadAll()
            .map { CompressedImagesFilter(it) }

        val combined = Single.zip(
            completion,
            toRx3(compressedImages)
        ) { compressedFiles, allImages ->
            buildResult(this, compressedFiles, allImages)
        }

        pendingDisposable = combined
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    if (shouldEmit(it) || force) {
                        subject.accept(it)
                    }
                },
                { failure ->
                    val failureModel = LoadedSourcesModel(
                        emptyList(),
                        emptyList(),
                        emptyList(),
                        emptyList(),
                        failure as Exception
                    )
                    if (shouldEmit(failureModel) || force) {
                        subject.accept(failureModel)
                    }
                }
            )
    }

    // Emits only when the sources differ from the last emitted value
    private fun shouldEmit(next: LoadedSourcesModel): Boolean {
        // The first result is always emitted.
        if (subject.value == null) {
            return true
        }
        val prev = subject.value
        if (prev != null) {
            // After an error, a success always emits, and an error equal to the previous one is
            // dropped.
            if (prev.exception != null) {
                if (next.exception == null) {
                    return true
                }
                if (prev.exception == next.exception) {
                    return false
                }
            }
            val prevUris = prev.originalSources.map { it.uri }
            val nextUris = next.originalSources.map { it.uri }
            // Only new URIs are caught here; a source that was removed changes the outcome only
            // through the total size check below.
            if (!prevUris
                    .containsAll(nextUris)
            ) {
                return true
            }

            val prevCompressed = prev.compressedSources.map { it.uri }
            val nextCompressed = next.compressedSources.map { it.uri }
            if (!prevCompressed
                    .containsAll(nextCompressed)
            ) {
                return true
            }
            val prevSizes = prev.originalSources.map { it.size } +
                prev.compressedSources.map { it.size }
            val prevTotalSize = prevSizes.sum()
            val nextSizes = next.originalSources.map { it.size } +
                next.compressedSources.map { it.size }
            // Example: previous sizes 100 and 200 against next sizes 100 and 250 give totals of
            // 300 and 350, so the model is emitted.
            return prevTotalSize != nextSizes.sum()
        }
        return false
    }

    companion object {
        private fun buildResult(
            repository: CompressedImagesRepository,
            compressedImages: List<FileModel>,
            unsortedImages: List<ImageSource2>
        ): LoadedSourcesModel {
            val compressedWithPath = ArrayList<ImageSource2>()
            val originalWithPath = ArrayList<ImageSource2>()

            for (image in unsortedImages) {
                if (isCompressed(repository, image, compressedImages)) {
                    compressedWithPath.add(image)
                } else {
                    originalWithPath.add(image)
                }
            }

            // compareBy sorts by date taken, then by image.date, with nulls first; reversing gives
            // newest first with null keys last.
            val dateComparator = compareBy(
                DateSortKeySelector,
                SizeSortKeySelector
            )
            originalWithPath.sortWith(dateComparator)
            originalWithPath.reverse()
            // Uses the same two keys as the originals, so both lists are ordered the same way.
            val sizeComparator = compareBy(
                TakenDateSortKeySelector,
                FileSizeSortKeySelector
            )
            compressedWithPath.sortWith(sizeComparator)
            compressedWithPath.reverse()

            val originalGrouped = repository.groupByDate(originalWithPath)
            val compressedGrouped = repository.groupByDate(compressedWithPath)
            return LoadedSourcesModel(
                originalWithPath,
                compressedWithPath,
                originalGrouped,
                compressedGrouped
            )
        }

        /**
         * An image counts as compressed if its media-store path matches a compressed file's full
         * path, lies inside the current output folder, or its uri matches a compressed file's uri.
         */
        private fun isCompressed(
            repository: CompressedImagesRepository,
            image: ImageSource2,
            compressedImages: List<FileModel>
        ): Boolean {
            val path = image.mediaStoreModel?.path
            if (path != null) {
                val uris = compressedImages.map { it.getFullPath() }
                if (uris.contains(path)) {
                    return true
                }
                if (repository.isInCurrentFolder(path)) {
                    return true
                }
            }
            val uris = compressedImages.mapNotNull { it.fileUri }
            return uris.contains(image.uri)
        }
    }

    private fun groupByDate(images: List<ImageSource2>): MutableList<Any> {
        val result = ArrayList<Any>()
        var previous: Calendar? = null

        for (image in images) {
            val calendar = Calendar.getInstance()
            // Falls back to image.date when there is no date taken.
            calendar.time = Date(getDateTaken(image) ?: image.date)

            // A header is added whenever the day differs from the day of the last header; since
            // the list is sorted, each day gets one header before its images.
            if (previous == null
                || !DateDiffCalculator.isSameDay(calendar, previous)
            ) {
                val now = DateDiffCalculator.formatRelativeTime(calendar)
                result.add(DateHeaderItem(now))
                previous = calendar
            }
            result.add(toListItem(image))
        }
        return result
    }

    private fun toListItem(image: ImageSource2): SelectionItem {
        return SelectionItem(image, false)
    }

    private fun isInCurrentFolder(path: String): Boolean {
        val folder = compressedDirectory ?: return false
        // Appending the separator keeps a sibling folder such as "/out2/a.jpg" from matching the
        // folder "/out".
        return path.startsWith(folder + File.separator)
    }

    private object CompressedImagesFilter : Function1<List<ImageSource2>, List<ImageSource2>> {
        override fun invoke(images: List<ImageSource2>): List<ImageSource2> {
            val out = ArrayList<ImageSource2>()
            for (image in images) {
                if (image.resolution.isValid && image.size > 0) {
                    out.add(image)
                }
            }
            return out
        }
    }

    private object DateSortKeySelector : Function1<ImageSource2, Comparable<*>?> {
        override fun invoke(image: ImageSource2): Comparable<*>?
        {
            return getDateTaken(image)
        }
    }

    private object SizeSortKeySelector : Function1<ImageSource2, Comparable<*>?> {
        override fun invoke(image: ImageSource2): Comparable<*>?
        {
            return image.date
        }
    }

    private object TakenDateSortKeySelector : Function1<ImageSource2, Comparable<*>?> {
        override fun invoke(image: ImageSource2): Comparable<*>?
        {
            return getDateTaken(image)
        }
    }

    private object FileSizeSortKeySelector : Function1<ImageSource2, Comparable<*>?> {
        override fun invoke(image: ImageSource2): Comparable<*>?
        {
            return image.date
        }
    }
}
