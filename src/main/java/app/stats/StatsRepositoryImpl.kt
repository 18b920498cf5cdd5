package app.stats

import com.quarerex.database.AppDatabase
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import model.FileModel

/**
 * Reads the compression records from the app's database, off the subscribing thread.
 */
class StatsRepositoryImpl(private val database: AppDatabase) : StatsRepository {
    override fun getCompressedFiles(): Single<List<FileModel>> =
        Single.just(database)
            .subscribeOn(Schedulers.io())
            .flatMap { it.compressedDao().all }
}
