package app.stats

import io.reactivex.rxjava3.core.Single
import model.FileModel

/**
 * The app's compression records.
 */
interface StatsRepository {
    /** The files the app has written, for telling compressed photos from originals. */
    fun getCompressedFiles(): Single<List<FileModel>>
}
