/*
 * Implements the image repository on top of the app's database. Each method wraps the database in
 * a Single or Observable, subscribes on the io scheduler, then flatMaps into the DAO's own
 * reactive result, so the DAO call runs off the subscribing thread. Nothing touches the database
 * until the returned stream is subscribed.
 */
package storage.compress

import com.quarerex.database.AppDatabase
import imageresize.facade.ImageFacade
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import model.TempResultModel as TempResult
import app.logging.toV3Completable as toV3Completable2

class DatabaseResultStore(
    appDatabase: AppDatabase,
    private val imageResize: ImageFacade
) : ImageRepository {

    private val database = appDatabase

    override fun loadAll(): Observable<List<TempResult>> {
        // Each list that getAll emits is passed through as it arrives.
        return Observable.just(database)
            .subscribeOn(Schedulers.io())
            .flatMap {
                it.compressedStatsDao().getStatsSummary()
            }
    }

    override fun clear(): Completable {
        return Single.just(database)
            .subscribeOn(Schedulers.io())
            .flatMapCompletable {
                it.compressedStatsDao().clearAll()
            }
    }

    override fun loadFirst(): Single<List<TempResult>> {
        return Single.just(database)
            .subscribeOn(Schedulers.io())
            .flatMap {
                it.compressedStatsDao().getStats()
            }
    }


    override fun save(tempResult: TempResult): Completable {
        return Single.just(database)
            .subscribeOn(Schedulers.io())
            .flatMapCompletable {
                it.compressedStatsDao().insertStat(tempResult)
            }
    }

    override fun saveArray(tempResults: Array<TempResult>): Completable {
        return Single.just(database)
            .subscribeOn(Schedulers.io())
            .flatMapCompletable {
                it.compressedStatsDao().insertStats(tempResults)
            }
    }

    override fun saveList(results: List<TempResult>): Completable {
        return Single.just(database)
            .subscribeOn(Schedulers.io())
            .flatMapCompletable {
                it.compressedStatsDao().insertStatList(results)
            }
    }

    /** Emits true when the database holds at least one result. */
    override fun observeTempResults(): Single<Boolean> {
        return Single.just(database)
            .subscribeOn(Schedulers.io())
            .flatMapMaybe {
                it.compressedStatsDao().getTotals()
            }
            .isEmpty()
            .map {
                !it
            }
    }

    override fun resizeAndSave(): Completable {
        return Single.just(database)
            .subscribeOn(Schedulers.io())
            .flatMapCompletable {
                // The cleanup starts only after deleteAll completes; if the delete fails, the
                // cleanup never runs and the error reaches the subscriber.
                it.compressedStatsDao().clearAll()
                    .andThen(imageResize.clearFolderAsync().toV3Completable2())
            }
    }
}
