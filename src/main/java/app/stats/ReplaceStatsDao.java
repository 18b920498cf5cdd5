package app.stats;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import model.ReplaceStatsModel;

/**
 * The replace_stats table: one row per batch of originals replaced by their compressed files.
 */
public interface ReplaceStatsDao {
  Single<Long> insert(ReplaceStatsModel model);

  /** Photos replaced in all batches. */
  Flowable<Long> renamedVideos();

  /** Bytes saved in all batches. */
  Flowable<Long> deletedVideos();
}
