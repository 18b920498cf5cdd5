/*
 * Loads every row of the compressed table into FileModel objects, running one query per
 * subscription to getAll. Nullable columns become null fields, and the file_uri text goes through
 * UriConverter before reaching the model.
 */
package app.stats;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import converter.UriConverter;
import io.reactivex.rxjava3.core.Single;
import model.FileModel;

/**
 * Reads the rows of the compressed table.
 */
public final class CompressedDaoImpl implements CompressedDao {
  private final RoomDatabase __db;

  /**
   * One converter per DAO instance, reused for every row.
   */
  private final UriConverter __uriConverter = new UriConverter();

  public CompressedDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }

  public static List<Class<?>> getEmptyList() {
    return Collections.emptyList();
  }

  @Override
  public Single<List<FileModel>> getAll() {
    final String _sql = "SELECT * FROM compressed";
    // The query takes no arguments, so the same statement serves each subscription unchanged.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<FileModel>>() {
      @Override
      public List<FileModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indices are looked up by name once per query, and a missing column throws before any
          // row is read.
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfFolderPath = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_path");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
          final int _cursorIndexOfFileExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "file_extension");
          final int _cursorIndexOfFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "file_uri");
          // Sized to the row count, so an empty table gives an empty list.
          final List<FileModel> _result = new ArrayList<FileModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // Only path is read directly; the other four columns check isNull first and pass null
            // on.
            _result.add(new FileModel(_cursor.getString(_cursorIndexOfPath),
                _cursor.isNull(_cursorIndexOfFolderPath) ? null : _cursor.getString(_cursorIndexOfFolderPath),
                _cursor.isNull(_cursorIndexOfFileName) ? null : _cursor.getString(_cursorIndexOfFileName),
                _cursor.isNull(_cursorIndexOfFileExtension) ? null : _cursor.getString(_cursorIndexOfFileExtension),
                __uriConverter.toUri(_cursor.isNull(_cursorIndexOfFileUri) ? null : _cursor.getString(_cursorIndexOfFileUri))));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released on finalize because the statement lives as long as the callable that reuses it.
        _statement.release();
      }
    });
  }
}
