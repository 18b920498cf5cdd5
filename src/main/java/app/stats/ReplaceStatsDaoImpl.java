/*
 * Inserts replace_stats rows inside a transaction and exposes two sums as Flowables that Room
 * refreshes on every change to that table. The constructor builds the insert adapter once, binding
 * five model fields in column order. The sum helper acquires one statement per query and reuses it
 * for each re-run.
 */
package app.stats;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import model.ReplaceStatsModel;

/**
 * Writes and sums the rows of the replace_stats table.
 */
public final class ReplaceStatsDaoImpl implements ReplaceStatsDao {
  private final RoomDatabase __db;

  /**
   * Its bind fills placeholders 1 to 5 in the column order of its query, so the two must change
   * together.
   */
  private final EntityInsertionAdapter<ReplaceStatsModel> __insertAdapterOfReplaceStatsModel;

  public ReplaceStatsDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfReplaceStatsModel = new EntityInsertionAdapter<ReplaceStatsModel>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is written as NULL through nullif; a conflicting row makes OR ABORT throw.
        return "INSERT OR ABORT INTO `replace_stats` (`id`,`file_count`,`files_size_before`,`files_size_after`,`saved_size`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ReplaceStatsModel entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getFileCount());
        statement.bindLong(3, entity.getBefore());
        statement.bindLong(4, entity.getAfter());
        statement.bindLong(5, entity.getSaved());
      }
    };
  }

  public static List<Class<?>> getEmptyList() {
    return Collections.emptyList();
  }

  @Override
  public Single<Long> insert(ReplaceStatsModel model) {
    // Each subscription runs the insert again on the subscribing thread and emits the inserted row
    // id.
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          long _result = __insertAdapterOfReplaceStatsModel.insertAndReturnId(model);
          // Only reached after a successful insert, so endTransaction commits; a throw skips it
          // and rolls back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Flowable<Long> renamedVideos() {
    // SUM over no rows is NULL, and COALESCE maps it to 0.
    return sum("SELECT COALESCE(SUM(file_count), 0) FROM replace_stats");
  }

  @Override
  public Flowable<Long> deletedVideos() {
    return sum("SELECT COALESCE(SUM(saved_size), 0) FROM replace_stats");
  }

  /** Emits the total again after each change to the table; an empty table gives 0. */
  private Flowable<Long> sum(String _sql) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room re-runs the callable after each write to replace_stats, so totals follow inserts.
    return RxRoom.createFlowable(__db, false, new String[] {"replace_stats"}, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // An aggregate query always returns one row, so moveToFirst needs no check.
          _cursor.moveToFirst();
          return _cursor.getLong(0);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released on finalize because every re-run of the callable reuses the statement.
        _statement.release();
      }
    });
  }
}
