package storage.compress

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import model.TempResultModel as TempResult

/**
 * The stored compress results (the temp_results table). observeTempResults, from the toolbar
 * state's interface, emits true while at least one result is stored.
 */
interface ImageRepository : app.tempresults.service.ImageRepository {
    /** Every stored result, again after each change. */
    fun loadAll(): Observable<List<TempResult>>

    fun clear(): Completable

    /** The stored results, read once. */
    fun loadFirst(): Single<List<TempResult>>

    /** Updates the stored row with the result's id. */
    fun save(tempResult: TempResult): Completable

    fun saveArray(tempResults: Array<TempResult>): Completable

    /** Inserts the results, replacing rows with the same id. */
    fun saveList(results: List<TempResult>): Completable

    /** Deletes the stored results, then the files the compression wrote. */
    fun resizeAndSave(): Completable
}
