package app.stats;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import model.CompressStatsModel;

/**
 * The compress_stats table: one row per finished compress job.
 */
public interface CompressStatsDao {
  Single<Long> insert(CompressStatsModel model);

  /** Photos compressed in all jobs. */
  Flowable<Long> renamedPhotos();

  /** Bytes saved in all jobs. */
  Flowable<Long> deletedPhotos();

  /** Finished jobs. */
  Flowable<Long> compressions();
}
