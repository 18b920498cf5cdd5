/*
 * Stores and reads rename and delete statistics through AppDatabase with RxJava. Each load method
 * wraps the database in a Single, moves the work onto a background scheduler and switches to the
 * DAO's Flowable. It keeps the first value, delivers it on the main thread and turns any error
 * into 0 through a matching fallback object. The save methods first reduce the in-memory results
 * to one stats model, insert it, copy the returned row id onto that same model and emit it. The
 * private objects pair each query with its fallback and hold no state.
 */
package app.database.query

import app.output.Response as ResizeResponse
import app.util.SizeCalculator
import com.quarerex.database.AppDatabase
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import model.CompressStatsModel
import model.ReplaceStatsModel
import model.TempResultModel as TempResult
import timing.SessionDurationCalculator

class RenameRecordRepository(
    private val database: AppDatabase
) : ImageDao {

    override fun loadRenamedPhotos(): Single<Long> =
        Single.just(database)
            .subscribeOn(Schedulers.single())
            .flatMapPublisher(LoadRenamedPhotos::queryRenamedPhotos)
            .firstOrError()
            .onErrorResumeNext(RenamedPhotosFallback::fallbackZero)
            .observeOn(AndroidSchedulers.mainThread())

    override fun saveRenameResults(results: ArrayList<TempResult>): Single<ReplaceStatsModel> {
        // Only results with isReplaced set take part, and the same filter is repeated for each
        // total.
        val videoCount = results.filter { it.isReplaced }.size
        val videoBeforeSize = SizeCalculator.totalDurationMillis(results.filter { it.isReplaced })
        val videoAfterSize = SizeCalculator.totalLoaded(results.filter { it.isReplaced })
        val videoSavedSize = SizeCalculator.totalElapsedMillis(results.filter { it.isReplaced })
        val replaceStatsModel = ReplaceStatsModel(
            fileCount = videoCount,
            before = videoBeforeSize,
            after = videoAfterSize,
            saved = videoSavedSize
        )
        // With nothing replaced, the database is never touched and subscribers get an error
        // instead. For example, three results that all have isReplaced false give fileCount 0 and
        // the "0 files replaced" error.
        return if (replaceStatsModel.fileCount > 0) {
            Single.just(database)
                .subscribeOn(Schedulers.single())
                .flatMap { it.replaceStatsDao().insert(replaceStatsModel) }
                .map {
                    // The insert's result becomes the model's id, so the emitted model is the same
                    // instance built above, now holding its stored id.
                    replaceStatsModel.id = it
                    replaceStatsModel
                }
                .observeOn(AndroidSchedulers.mainThread())
        } else {
            Single.error(Exception("0 files replaced"))
        }
    }

    override fun loadRenamedVideos(): Single<Long> =
        Single.just(database)
            .subscribeOn(Schedulers.single())
            .flatMapPublisher(LoadRenamedVideos::queryRenamedVideos)
            .firstOrError()
            .onErrorResumeNext(RenamedVideosFallback::fallbackZero)
            .observeOn(AndroidSchedulers.mainThread())

    override fun saveRenameMap(results: Map<TempResult, ResizeResponse>): Single<CompressStatsModel> {

        // Every response counts, so an empty map still inserts a model with fileCount 0. Unlike
        // saveRenameResults, there is no zero check here.
        val fileCount = results.values.toList().size
        // The same SizeCalculator call supplies both sizes, told apart only by the boolean flag:
        // true for the before size, false for the after size.
        val beforeSize = SizeCalculator.totalResponseSize(
            results.values.toList(), true)
        val afterSize =
            SizeCalculator.totalResponseSize(results.values.toList(), false)
        // The saved size and the time come from the map's keys, while the before and after sizes
        // come from its values.
        val savedSize = SizeCalculator.totalElapsedMillis(results.keys.toList())
        val time = SessionDurationCalculator.totalSeconds(results.keys.toList())

        val replaceStatsModel = CompressStatsModel(
            fileCount = fileCount,
            before = beforeSize,
            after = afterSize,
            saved = savedSize,
            time = time
        )
        return Single.just(database)
            .subscribeOn(Schedulers.io())
            .flatMap { it.compressStatsDao().insert(replaceStatsModel) }
            .map {
                replaceStatsModel.id = it
                replaceStatsModel
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun loadDeletedPhotos(): Single<Long> =
        Single.just(database)
            .subscribeOn(Schedulers.io())
            .flatMapPublisher(LoadDeletedPhotos::queryDeletedPhotos)
            .firstOrError()
            .onErrorResumeNext(DeletedPhotosFallback::fallbackZero)
            .observeOn(AndroidSchedulers.mainThread())

    override fun loadDeletedVideos(): Single<Long> =
        Single.just(database)
            .subscribeOn(Schedulers.single())
            .flatMapPublisher(LoadDeletedVideos::queryDeletedVideos)
            .firstOrError()
            .onErrorResumeNext(DeletedVideosFallback::fallbackZero)
            .observeOn(AndroidSchedulers.mainThread())

    override fun getSavedBytes(): Single<Long> = loadDeletedPhotos()

    override fun getCompressions(): Single<Int> =
        Single.just(database)
            .subscribeOn(Schedulers.io())
            .flatMapPublisher { it.compressStatsDao().compressions() }
            .firstOrError()
            .map { it.toInt() }
            .observeOn(AndroidSchedulers.mainThread())

    override fun getTotalImages(): Single<Int> = loadRenamedPhotos().map { it.toInt() }

    private object LoadRenamedPhotos {
        fun queryRenamedPhotos(
            appDatabase: AppDatabase
        ): Flowable<Long> {
            // Query objects only pick a DAO and its query. replaceStatsDao serves renamed and
            // deleted photos, and tempResultDao serves renamed and deleted videos.
            return appDatabase.compressStatsDao()
                .renamedPhotos()
        }
    }

    // Any failure of the query yields 0
    private object RenamedVideosFallback {
        /**
         * The throwable is ignored, so the cause of the failure is not passed on to subscribers.
         */
        fun fallbackZero(@Suppress("UNUSED_PARAMETER") throwable: Throwable): Single<Long> =
            Single.just(0L)
    }

    private object LoadRenamedVideos {
        fun queryRenamedVideos(
            appDatabase: AppDatabase
        ): Flowable<Long> {
            return appDatabase.replaceStatsDao()
                .renamedVideos()
        }
    }

    private object DeletedPhotosFallback {
        fun fallbackZero(@Suppress("UNUSED_PARAMETER") throwable: Throwable): Single<Long> =
            Single.just(0L)
    }

    private object LoadDeletedPhotos {
        fun queryDeletedPhotos(
            appDatabase: AppDatabase
        ): Flowable<Long> {
            return appDatabase.compressStatsDao()
                .deletedPhotos()
        }
    }

    private object DeletedVideosFallback {
        fun fallbackZero(@Suppress("UNUSED_PARAMETER") throwable: Throwable): Single<Long> =
            Single.just(0L)
    }

    private object RenamedPhotosFallback {
        fun fallbackZero(@Suppress("UNUSED_PARAMETER") throwable: Throwable): Single<Long> =
            Single.just(0L)
    }

    private object LoadDeletedVideos {
        fun queryDeletedVideos(
            appDatabase: AppDatabase
        ): Flowable<Long> {
            return appDatabase.replaceStatsDao()
                .deletedVideos()
        }
    }
}
