/*
 * Persists and reads rows of the temp_results table, each holding input and output URIs, an input
 * path, start and end times, sizes, dimensions, three status flags, an exception text and an
 * input-URI-lost flag. The constructor builds three statement objects bound to the same
 * RoomDatabase, and the write methods wrap them in Completables that do nothing until subscribed,
 * then run inside a database transaction. The three read methods each map the same fifteen columns
 * onto the TempResultModel constructor. URI columns pass through one shared UriConverter in both
 * directions. getStatsSummary differs from the other readers in that it re-runs its query whenever
 * temp_results changes.
 */
package app.stats;

import model.TempResultModel;

import android.database.Cursor;
import android.net.Uri;

import androidx.room.RoomDatabase;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import converter.UriConverter;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class TempResultDaoImpl implements CompressionStatsDao {
  /**
   * Database every statement and transaction in this class runs against; the adapters and the
   * clear statement are tied to it at construction.
   */
  private final RoomDatabase __db;

  /**
   * Writes with INSERT OR REPLACE; only insertStatList uses it.
   */
  private final EntityInsertionAdapter<TempResultModel> __insertAdapterOfTempResult;

  /**
   * Writes with UPDATE OR ABORT keyed on id; insertStat and insertStats both go through this
   * adapter, not the insertion one.
   */
  private final EntityDeletionOrUpdateAdapter<TempResultModel> __updateAdapterOfTempResult;

  /**
   * Pooled DELETE statement that must be acquired before use and released afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  /**
   * Shared by every bind and read path, so a change to its string form changes both what is stored
   * and how existing rows are parsed.
   */
  private final UriConverter __uriConverter = new UriConverter();

  /**
   * Only stores the database and builds the statement objects; no SQL runs here.
   */
  public TempResultDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfTempResult = new EntityInsertionAdapter<TempResultModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new entity with id 0 does not fix its key
        // to 0. OR REPLACE means a row whose id already exists is deleted and rewritten, for
        // example binding id 5 when row 5 exists replaces it instead of failing.
        return "INSERT OR REPLACE INTO `temp_results` (`id`,`input_uri`,`output_uri`,`input_path`,`start_time`,`end_time`,`input_size`,`output_size`,`input_width`,`input_height`,`is_saved`,`is_replaced`,`is_failure`,`exception`,`input_uri_lost`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TempResultModel entity) {
        // Slot numbers follow the column list in createQuery; adding or reordering a column means
        // shifting every later slot here and in the update binder.
        statement.bindLong(1, entity.getId());
        final String _tmp;
        // A null result from the converter is bound as SQL NULL instead of being passed to
        // bindString.
        _tmp = __uriConverter.fromUri(entity.getInputUri());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __uriConverter.fromUri(entity.getOutputUri());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_1);
        }
        if (entity.getInputPath() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getInputPath());
        }
        // Times and sizes are bound as 64-bit values; width and height are ints widened to long.
        statement.bindLong(5, entity.getStartTime());
        statement.bindLong(6, entity.getEndTime());
        statement.bindLong(7, entity.getInputSize());
        statement.bindLong(8, entity.getOutputSize());
        statement.bindLong(9, entity.getInputWidth());
        statement.bindLong(10, entity.getInputHeight());
        final int _tmp_2;
        // Booleans are stored as 1 or 0; the readers treat any nonzero value as true.
        _tmp_2 = entity.isSaved() ? 1 : 0;
        statement.bindLong(11, _tmp_2);
        final int _tmp_3;
        _tmp_3 = entity.isReplaced() ? 1 : 0;
        statement.bindLong(12, _tmp_3);
        final int _tmp_4;
        _tmp_4 = entity.isFailure() ? 1 : 0;
        statement.bindLong(13, _tmp_4);
        if (entity.getException() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getException());
        }
        final int _tmp_5;
        _tmp_5 = entity.getInputUriLost() ? 1 : 0;
        statement.bindLong(15, _tmp_5);
      }
    };
    this.__updateAdapterOfTempResult = new EntityDeletionOrUpdateAdapter<TempResultModel>(__db) {
      @Override
      public String createQuery() {
        // Slots 1 to 15 set the columns and slot 16 selects the row, so a row is only touched when
        // an entity's id matches an existing id; an entity with no matching row changes nothing.
        // OR ABORT makes a constraint violation throw instead of skipping the row.
        return "UPDATE OR ABORT `temp_results` SET `id` = ?,`input_uri` = ?,`output_uri` = ?,`input_path` = ?,`start_time` = ?,`end_time` = ?,`input_size` = ?,`output_size` = ?,`input_width` = ?,`input_height` = ?,`is_saved` = ?,`is_replaced` = ?,`is_failure` = ?,`exception` = ?,`input_uri_lost` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TempResultModel entity) {
        // Same binding order as the insertion adapter, so the two must be kept in step.
        statement.bindLong(1, entity.getId());
        final String _tmp;
        _tmp = __uriConverter.fromUri(entity.getInputUri());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __uriConverter.fromUri(entity.getOutputUri());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_1);
        }
        if (entity.getInputPath() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getInputPath());
        }
        statement.bindLong(5, entity.getStartTime());
        statement.bindLong(6, entity.getEndTime());
        statement.bindLong(7, entity.getInputSize());
        statement.bindLong(8, entity.getOutputSize());
        statement.bindLong(9, entity.getInputWidth());
        statement.bindLong(10, entity.getInputHeight());
        final int _tmp_2;
        _tmp_2 = entity.isSaved() ? 1 : 0;
        statement.bindLong(11, _tmp_2);
        final int _tmp_3;
        _tmp_3 = entity.isReplaced() ? 1 : 0;
        statement.bindLong(12, _tmp_3);
        final int _tmp_4;
        _tmp_4 = entity.isFailure() ? 1 : 0;
        statement.bindLong(13, _tmp_4);
        if (entity.getException() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getException());
        }
        final int _tmp_5;
        _tmp_5 = entity.getInputUriLost() ? 1 : 0;
        statement.bindLong(15, _tmp_5);
        // The id is bound a second time for the WHERE clause; since slot 1 gets the same value,
        // the key of an existing row never changes through this update.
        statement.bindLong(16, entity.getId());
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row with no WHERE clause.
        final String _query = "DELETE FROM temp_results";
        return _query;
      }
    };
  }

  /**
   * Returns a raw-typed, immutable empty list; adding to it throws UnsupportedOperationException.
   */
  public static List getEmptyList() {
    return Collections.emptyList();
  }

  @Override
  public Completable clearAll() {
    // fromCallable defers the delete until subscription and runs it on whatever thread the
    // subscription uses; errors go to onError.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The acquired statement is returned to the pool in the finally block even if the delete
        // throws, so later calls can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          // Without this mark, endTransaction rolls the delete back; it is skipped when
          // executeUpdateDelete throws.
          __db.setTransactionSuccessful();
          return null;
        } finally {
          // Ends the transaction before releasing the statement, on both the success and the
          // failure path.
          __db.endTransaction();
          __preparedStmtOfClearAll.release(_stmt);
        }
      }
    });
  }

  @Override
  public Observable<List<TempResultModel>> getStatsSummary() {
    final String _sql = "SELECT * FROM temp_results";
    // The query is acquired once per getStatsSummary call and reused by every emission; the
    // finalize override below hands it back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room watches temp_results and re-runs the callable after each change to it, so subscribers
    // get a fresh full list each time, including after clearAll, when the list is empty. The false
    // flag means the query is not wrapped in a transaction.
    return RxRoom.createObservable(__db, false, new String[] {"temp_results"}, new Callable<List<TempResultModel>>() {
      @Override
      public List<TempResultModel> call() throws Exception {
        // The cursor is closed in the finally below, even if building a TempResultModel throws partway
        // through the loop.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query; a missing column throws at once
          // instead of reading the wrong index.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfInputUri = CursorUtil.getColumnIndexOrThrow(_cursor, "input_uri");
          final int _cursorIndexOfOutputUri = CursorUtil.getColumnIndexOrThrow(_cursor, "output_uri");
          final int _cursorIndexOfInputPath = CursorUtil.getColumnIndexOrThrow(_cursor, "input_path");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
          final int _cursorIndexOfInputSize = CursorUtil.getColumnIndexOrThrow(_cursor, "input_size");
          final int _cursorIndexOfOutputSize = CursorUtil.getColumnIndexOrThrow(_cursor, "output_size");
          final int _cursorIndexOfInputWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "input_width");
          final int _cursorIndexOfInputHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "input_height");
          final int _cursorIndexOfIsSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "is_saved");
          final int _cursorIndexOfIsReplaced = CursorUtil.getColumnIndexOrThrow(_cursor, "is_replaced");
          final int _cursorIndexOfIsFailure = CursorUtil.getColumnIndexOrThrow(_cursor, "is_failure");
          final int _cursorIndexOfException = CursorUtil.getColumnIndexOrThrow(_cursor, "exception");
          final int _cursorIndexOfInputUriLost = CursorUtil.getColumnIndexOrThrow(_cursor, "input_uri_lost");
          // getCount presizes the list so it does not grow while rows are added; an empty table
          // gives an empty list, not null.
          final List<TempResultModel> _result = new ArrayList<TempResultModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TempResultModel _item;
            final int _tmpId;
            // The id is read as an int even though it is bound as a long on writes.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final Uri _tmpInputUri;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfInputUri)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfInputUri);
            }
            // A NULL column reaches the converter as null; what the converter returns for it
            // decides whether the model gets a null Uri.
            _tmpInputUri = __uriConverter.toUri(_tmp);
            final Uri _tmpOutputUri;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfOutputUri)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfOutputUri);
            }
            _tmpOutputUri = __uriConverter.toUri(_tmp_1);
            final String _tmpInputPath;
            if (_cursor.isNull(_cursorIndexOfInputPath)) {
              _tmpInputPath = null;
            } else {
              _tmpInputPath = _cursor.getString(_cursorIndexOfInputPath);
            }
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            final long _tmpEndTime;
            _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            final long _tmpInputSize;
            _tmpInputSize = _cursor.getLong(_cursorIndexOfInputSize);
            final long _tmpOutputSize;
            _tmpOutputSize = _cursor.getLong(_cursorIndexOfOutputSize);
            final int _tmpInputWidth;
            _tmpInputWidth = _cursor.getInt(_cursorIndexOfInputWidth);
            final int _tmpInputHeight;
            _tmpInputHeight = _cursor.getInt(_cursorIndexOfInputHeight);
            final boolean _tmpIsSaved;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSaved);
            // Any nonzero integer maps to true, for example a stored 2 reads back as true.
            _tmpIsSaved = _tmp_2 != 0;
            final boolean _tmpIsReplaced;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsReplaced);
            _tmpIsReplaced = _tmp_3 != 0;
            final boolean _tmpIsFailure;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsFailure);
            _tmpIsFailure = _tmp_4 != 0;
            final String _tmpException;
            if (_cursor.isNull(_cursorIndexOfException)) {
              _tmpException = null;
            } else {
              _tmpException = _cursor.getString(_cursorIndexOfException);
            }
            final boolean _tmpInputUriLost;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfInputUriLost);
            _tmpInputUriLost = _tmp_5 != 0;
            // Argument order must match the TempResultModel constructor, since several
            // neighbouring parameters share a type and a swap would still compile.
            _item = new TempResultModel(_tmpId,_tmpInputUri,_tmpOutputUri,_tmpInputPath,_tmpStartTime,_tmpEndTime,_tmpInputSize,_tmpOutputSize,_tmpInputWidth,_tmpInputHeight,_tmpIsSaved,_tmpIsReplaced,_tmpIsFailure,_tmpException,_tmpInputUriLost);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query only when this callable is garbage-collected, so the query stays
      // valid for as many re-runs as the Observable performs.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<TempResultModel>> getStats() {
    final String _sql = "SELECT * FROM temp_results";
    // Acquired when getStats is called, not on subscribe, so each subscription to the returned
    // Single reuses this one query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs the query once per subscription and emits the whole table as one list; an empty table
    // emits an empty list.
    return RxRoom.createSingle(new Callable<List<TempResultModel>>() {
      @Override
      public List<TempResultModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfInputUri = CursorUtil.getColumnIndexOrThrow(_cursor, "input_uri");
          final int _cursorIndexOfOutputUri = CursorUtil.getColumnIndexOrThrow(_cursor, "output_uri");
          final int _cursorIndexOfInputPath = CursorUtil.getColumnIndexOrThrow(_cursor, "input_path");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
          final int _cursorIndexOfInputSize = CursorUtil.getColumnIndexOrThrow(_cursor, "input_size");
          final int _cursorIndexOfOutputSize = CursorUtil.getColumnIndexOrThrow(_cursor, "output_size");
          final int _cursorIndexOfInputWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "input_width");
          final int _cursorIndexOfInputHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "input_height");
          final int _cursorIndexOfIsSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "is_saved");
          final int _cursorIndexOfIsReplaced = CursorUtil.getColumnIndexOrThrow(_cursor, "is_replaced");
          final int _cursorIndexOfIsFailure = CursorUtil.getColumnIndexOrThrow(_cursor, "is_failure");
          final int _cursorIndexOfException = CursorUtil.getColumnIndexOrThrow(_cursor, "exception");
          final int _cursorIndexOfInputUriLost = CursorUtil.getColumnIndexOrThrow(_cursor, "input_uri_lost");
          // Row mapping is the same as in getStatsSummary; a schema change must be applied to all
          // three readers.
          final List<TempResultModel> _result = new ArrayList<TempResultModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TempResultModel _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final Uri _tmpInputUri;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfInputUri)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfInputUri);
            }
            _tmpInputUri = __uriConverter.toUri(_tmp);
            final Uri _tmpOutputUri;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfOutputUri)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfOutputUri);
            }
            _tmpOutputUri = __uriConverter.toUri(_tmp_1);
            final String _tmpInputPath;
            if (_cursor.isNull(_cursorIndexOfInputPath)) {
              _tmpInputPath = null;
            } else {
              _tmpInputPath = _cursor.getString(_cursorIndexOfInputPath);
            }
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            final long _tmpEndTime;
            _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            final long _tmpInputSize;
            _tmpInputSize = _cursor.getLong(_cursorIndexOfInputSize);
            final long _tmpOutputSize;
            _tmpOutputSize = _cursor.getLong(_cursorIndexOfOutputSize);
            final int _tmpInputWidth;
            _tmpInputWidth = _cursor.getInt(_cursorIndexOfInputWidth);
            final int _tmpInputHeight;
            _tmpInputHeight = _cursor.getInt(_cursorIndexOfInputHeight);
            final boolean _tmpIsSaved;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSaved);
            _tmpIsSaved = _tmp_2 != 0;
            final boolean _tmpIsReplaced;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsReplaced);
            _tmpIsReplaced = _tmp_3 != 0;
            final boolean _tmpIsFailure;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsFailure);
            _tmpIsFailure = _tmp_4 != 0;
            final String _tmpException;
            if (_cursor.isNull(_cursorIndexOfException)) {
              _tmpException = null;
            } else {
              _tmpException = _cursor.getString(_cursorIndexOfException);
            }
            final boolean _tmpInputUriLost;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfInputUriLost);
            _tmpInputUriLost = _tmp_5 != 0;
            _item = new TempResultModel(_tmpId,_tmpInputUri,_tmpOutputUri,_tmpInputPath,_tmpStartTime,_tmpEndTime,_tmpInputSize,_tmpOutputSize,_tmpInputWidth,_tmpInputHeight,_tmpIsSaved,_tmpIsReplaced,_tmpIsFailure,_tmpException,_tmpInputUriLost);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the query to Room's pool once the callable is collected, the same as for the
      // Observable reader.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Completable insertStat(TempResultModel entity) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds all sixteen slots and runs the UPDATE for this one entity.
          __updateAdapterOfTempResult.handle(entity);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          // Ends the transaction whether or not the update threw; a thrown update skips
          // setTransactionSuccessful, so the change is rolled back and the error reaches the
          // subscriber.
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Maybe<TempResultModel> getTotals() {
    // LIMIT 1 with no ORDER BY returns a single row, and which row that is is left to SQLite; no
    // values are summed.
    final String _sql = "SELECT * FROM temp_results LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // When the callable returns null, Maybe.fromCallable completes empty instead of emitting, so
    // an empty table gives onComplete with no item.
    return Maybe.fromCallable(new Callable<TempResultModel>() {
      @Override
      public TempResultModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfInputUri = CursorUtil.getColumnIndexOrThrow(_cursor, "input_uri");
          final int _cursorIndexOfOutputUri = CursorUtil.getColumnIndexOrThrow(_cursor, "output_uri");
          final int _cursorIndexOfInputPath = CursorUtil.getColumnIndexOrThrow(_cursor, "input_path");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
          final int _cursorIndexOfInputSize = CursorUtil.getColumnIndexOrThrow(_cursor, "input_size");
          final int _cursorIndexOfOutputSize = CursorUtil.getColumnIndexOrThrow(_cursor, "output_size");
          final int _cursorIndexOfInputWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "input_width");
          final int _cursorIndexOfInputHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "input_height");
          final int _cursorIndexOfIsSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "is_saved");
          final int _cursorIndexOfIsReplaced = CursorUtil.getColumnIndexOrThrow(_cursor, "is_replaced");
          final int _cursorIndexOfIsFailure = CursorUtil.getColumnIndexOrThrow(_cursor, "is_failure");
          final int _cursorIndexOfException = CursorUtil.getColumnIndexOrThrow(_cursor, "exception");
          final int _cursorIndexOfInputUriLost = CursorUtil.getColumnIndexOrThrow(_cursor, "input_uri_lost");
          final TempResultModel _result;
          // moveToFirst is false only when the query returned no row, which sends the method to
          // the null branch.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final Uri _tmpInputUri;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfInputUri)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfInputUri);
            }
            _tmpInputUri = __uriConverter.toUri(_tmp);
            final Uri _tmpOutputUri;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfOutputUri)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfOutputUri);
            }
            _tmpOutputUri = __uriConverter.toUri(_tmp_1);
            final String _tmpInputPath;
            if (_cursor.isNull(_cursorIndexOfInputPath)) {
              _tmpInputPath = null;
            } else {
              _tmpInputPath = _cursor.getString(_cursorIndexOfInputPath);
            }
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            final long _tmpEndTime;
            _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            final long _tmpInputSize;
            _tmpInputSize = _cursor.getLong(_cursorIndexOfInputSize);
            final long _tmpOutputSize;
            _tmpOutputSize = _cursor.getLong(_cursorIndexOfOutputSize);
            final int _tmpInputWidth;
            _tmpInputWidth = _cursor.getInt(_cursorIndexOfInputWidth);
            final int _tmpInputHeight;
            _tmpInputHeight = _cursor.getInt(_cursorIndexOfInputHeight);
            final boolean _tmpIsSaved;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSaved);
            _tmpIsSaved = _tmp_2 != 0;
            final boolean _tmpIsReplaced;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsReplaced);
            _tmpIsReplaced = _tmp_3 != 0;
            final boolean _tmpIsFailure;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsFailure);
            _tmpIsFailure = _tmp_4 != 0;
            final String _tmpException;
            if (_cursor.isNull(_cursorIndexOfException)) {
              _tmpException = null;
            } else {
              _tmpException = _cursor.getString(_cursorIndexOfException);
            }
            final boolean _tmpInputUriLost;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfInputUriLost);
            _tmpInputUriLost = _tmp_5 != 0;
            // The column-to-constructor order is the same as in the list readers. It must match
            // the TempResultModel constructor's parameter order.
            _result = new TempResultModel(_tmpId,_tmpInputUri,_tmpOutputUri,_tmpInputPath,_tmpStartTime,_tmpEndTime,_tmpInputSize,_tmpOutputSize,_tmpInputWidth,_tmpInputHeight,_tmpIsSaved,_tmpIsReplaced,_tmpIsFailure,_tmpException,_tmpInputUriLost);
          } else {
            // A null result is how the empty-table case reaches the Maybe as completion without a
            // value.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Completable insertStats(TempResultModel[] entities) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple runs the same UPDATE once per element; if the second of three entities
          // throws, the transaction is not marked successful and the first update is rolled back
          // too. Elements with no matching id are passed over without error.
          __updateAdapterOfTempResult.handleMultiple(entities);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable insertStatList(List<TempResultModel> entities) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // All list elements are written in one transaction; an id of 0 becomes NULL through
          // nullif in the statement, and a throw on any element rolls back the whole list.
          __insertAdapterOfTempResult.insert(entities);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }
}
