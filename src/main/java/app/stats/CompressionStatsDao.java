package app.stats;

import java.util.List;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import model.TempResultModel;

/**
 * The temp_results table: the results of the last compress job, until they are saved or dropped.
 */
public interface CompressionStatsDao {
  Completable clearAll();

  Observable<List<TempResultModel>> getStatsSummary();

  Single<List<TempResultModel>> getStats();

  Completable insertStat(TempResultModel entity);

  Maybe<TempResultModel> getTotals();

  Completable insertStats(TempResultModel[] entities);

  Completable insertStatList(List<TempResultModel> entities);
}
