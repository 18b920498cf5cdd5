/*
 * Room implementation of AppDatabase that defines a four-table SQLite schema at version 8,
 * validates it on open, and hands out one DAO instance per type. createOpenHelper wraps a
 * RoomOpenHelper delegate holding the create, drop, open and validation steps, then builds the
 * platform helper through the configuration's factory. The invalidation tracker watches the same
 * four tables the delegate creates, so observers of those tables learn about changes. Each DAO
 * accessor lazily builds its implementation with this database and caches it in a volatile field,
 * so later calls return the same object.
 */
package com.quarerex.database;

import android.support.v4.media.strings.MiscStrings;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.stats.CompressStatsDao;
import app.stats.CompressStatsDaoImpl;
import app.stats.CompressedDao;
import app.stats.CompressedDaoImpl;
import app.stats.CompressionStatsDao;
import app.stats.ReplaceStatsDao;
import app.stats.ReplaceStatsDaoImpl;
import app.stats.TempResultDaoImpl;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * The schema strings, validation blocks, drop and delete statements and tracked table names must
 * agree, so a table added to createAllTables also needs a validation block, a drop statement, a
 * clear statement and an invalidation tracker entry.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached DAO instances stay null until their accessor first runs; volatile lets the
   * unsynchronized fast path see an instance that was fully built under the lock.
   */
  private volatile CompressedDao compressedDao;

  private volatile CompressStatsDao compressStatsDao;

  private volatile ReplaceStatsDao replaceStatsDao;

  private volatile CompressionStatsDao compressedStatsDao;

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views, so only the
    // four named tables are observed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "compressed","compress_stats","replace_stats","temp_results");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 8 is the schema version; the two hash strings passed after the delegate are
    // the identity hash, which must equal the one written in createAllTables, and a legacy hash
    // that RoomOpenHelper also accepts when checking the stored identity.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(8) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS keeps creation from failing on a table that already exists; compressed is
        // keyed by its non-null path text, while the three stats tables use auto-increment integer
        // ids.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `compressed` (`path` TEXT NOT NULL, `folder_path` TEXT, `file_name` TEXT, `file_extension` TEXT, `file_uri` TEXT, PRIMARY KEY(`path`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `compress_stats` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `file_count` INTEGER NOT NULL, `files_size_before` INTEGER NOT NULL, `files_size_after` INTEGER NOT NULL, `saved_size` INTEGER NOT NULL, `compress_time` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `replace_stats` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `file_count` INTEGER NOT NULL, `files_size_before` INTEGER NOT NULL, `files_size_after` INTEGER NOT NULL, `saved_size` INTEGER NOT NULL)");
        // temp_results keeps outcome columns such as is_saved and is_failure as INTEGER NOT NULL,
        // so every row must supply each of them; only output_uri, input_path and exception may be
        // null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `temp_results` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `input_uri` TEXT NOT NULL, `output_uri` TEXT, `input_path` TEXT, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `input_size` INTEGER NOT NULL, `output_size` INTEGER NOT NULL, `input_width` INTEGER NOT NULL, `input_height` INTEGER NOT NULL, `is_saved` INTEGER NOT NULL, `is_replaced` INTEGER NOT NULL, `is_failure` INTEGER NOT NULL, `exception` TEXT, `input_uri_lost` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 of room_master_table stores the identity hash; on later opens RoomOpenHelper
        // reads it back and compares it with the expected hash to detect a schema change made
        // without a version bump.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a6a8a09d6edf5b885238c89db19df342')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `compressed`");
        _db.execSQL("DROP TABLE IF EXISTS `compress_stats`");
        _db.execSQL("DROP TABLE IF EXISTS `replace_stats`");
        _db.execSQL("DROP TABLE IF EXISTS `temp_results`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker initializes and before callbacks run,
        // so both work against the database just opened.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // Removes FTS sync triggers after a migration so stale triggers from an earlier schema do
        // not outlive it.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Rebuilds each expected table from column descriptions and compares it with
        // TableInfo.read from the live database, returning the first mismatch with both forms in
        // the message; tables are checked in creation order.
        final HashMap<String, TableInfo.Column> _columnsCompressed = new HashMap<String, TableInfo.Column>(5);
        // Column arguments are name, type, not-null flag, primary-key position, default value and
        // creation source; path is (TEXT, true, 1), so it is non-null and the first and only
        // primary-key column, while nullable columns have position 0.
        _columnsCompressed.put("path", new TableInfo.Column("path", "TEXT", true, 1, null, 1));
        _columnsCompressed.put("folder_path", new TableInfo.Column("folder_path", "TEXT", false, 0, null, 1));
        _columnsCompressed.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0, null, 1));
        _columnsCompressed.put("file_extension", new TableInfo.Column("file_extension", "TEXT", false, 0, null, 1));
        _columnsCompressed.put("file_uri", new TableInfo.Column("file_uri", "TEXT", false, 0, null, 1));
        // Foreign keys and indices are expected to be empty, so a live table carrying an index or
        // foreign key fails this comparison.
        final HashSet _foreignKeysCompressed = new HashSet(0);
        final HashSet _indicesCompressed = new HashSet(0);
        final TableInfo _infoCompressed = new TableInfo("compressed", _columnsCompressed, _foreignKeysCompressed, _indicesCompressed);
        final TableInfo _existingCompressed = TableInfo.read(_db, "compressed");
        if (!_infoCompressed.equals(_existingCompressed)) {
          return new RoomOpenHelper.ValidationResult(false, "compressed(com.quarerex.model.FileModel).\n"
                  + " Expected:\n" + _infoCompressed + "\n"
                  + " Found:\n" + _existingCompressed);
        }
        final HashMap<String, TableInfo.Column> _columnsCompressStats = new HashMap<String, TableInfo.Column>(6);
        _columnsCompressStats.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsCompressStats.put("file_count", new TableInfo.Column("file_count", "INTEGER", true, 0, null, 1));
        _columnsCompressStats.put("files_size_before", new TableInfo.Column("files_size_before", "INTEGER", true, 0, null, 1));
        _columnsCompressStats.put("files_size_after", new TableInfo.Column("files_size_after", "INTEGER", true, 0, null, 1));
        _columnsCompressStats.put("saved_size", new TableInfo.Column("saved_size", "INTEGER", true, 0, null, 1));
        _columnsCompressStats.put("compress_time", new TableInfo.Column("compress_time", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysCompressStats = new HashSet(0);
        final HashSet _indicesCompressStats = new HashSet(0);
        final TableInfo _infoCompressStats = new TableInfo("compress_stats", _columnsCompressStats, _foreignKeysCompressStats, _indicesCompressStats);
        final TableInfo _existingCompressStats = TableInfo.read(_db, "compress_stats");
        if (!_infoCompressStats.equals(_existingCompressStats)) {
          return new RoomOpenHelper.ValidationResult(false, "compress_stats(com.quarerex.model.CompressStatsModel).\n"
                  + " Expected:\n" + _infoCompressStats + "\n"
                  + " Found:\n" + _existingCompressStats);
        }
        final HashMap<String, TableInfo.Column> _columnsReplaceStats = new HashMap<String, TableInfo.Column>(5);
        _columnsReplaceStats.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsReplaceStats.put("file_count", new TableInfo.Column("file_count", "INTEGER", true, 0, null, 1));
        _columnsReplaceStats.put("files_size_before", new TableInfo.Column("files_size_before", "INTEGER", true, 0, null, 1));
        _columnsReplaceStats.put("files_size_after", new TableInfo.Column("files_size_after", "INTEGER", true, 0, null, 1));
        _columnsReplaceStats.put("saved_size", new TableInfo.Column("saved_size", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysReplaceStats = new HashSet(0);
        final HashSet _indicesReplaceStats = new HashSet(0);
        final TableInfo _infoReplaceStats = new TableInfo("replace_stats", _columnsReplaceStats, _foreignKeysReplaceStats, _indicesReplaceStats);
        final TableInfo _existingReplaceStats = TableInfo.read(_db, "replace_stats");
        if (!_infoReplaceStats.equals(_existingReplaceStats)) {
          return new RoomOpenHelper.ValidationResult(false, "replace_stats(com.quarerex.model.ReplaceStatsModel).\n"
                  + " Expected:\n" + _infoReplaceStats + "\n"
                  + " Found:\n" + _existingReplaceStats);
        }
        final HashMap<String, TableInfo.Column> _columnsTempResults = new HashMap<String, TableInfo.Column>(15);
        _columnsTempResults.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTempResults.put("input_uri", new TableInfo.Column("input_uri", "TEXT", true, 0, null, 1));
        _columnsTempResults.put("output_uri", new TableInfo.Column("output_uri", "TEXT", false, 0, null, 1));
        _columnsTempResults.put("input_path", new TableInfo.Column("input_path", "TEXT", false, 0, null, 1));
        _columnsTempResults.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0, null, 1));
        _columnsTempResults.put("end_time", new TableInfo.Column("end_time", "INTEGER", true, 0, null, 1));
        _columnsTempResults.put("input_size", new TableInfo.Column("input_size", "INTEGER", true, 0, null, 1));
        _columnsTempResults.put("output_size", new TableInfo.Column("output_size", "INTEGER", true, 0, null, 1));
        _columnsTempResults.put("input_width", new TableInfo.Column("input_width", "INTEGER", true, 0, null, 1));
        _columnsTempResults.put("input_height", new TableInfo.Column("input_height", "INTEGER", true, 0, null, 1));
        _columnsTempResults.put("is_saved", new TableInfo.Column(MiscStrings.isSaved, "INTEGER", true, 0, null, 1));
        _columnsTempResults.put("is_replaced", new TableInfo.Column("is_replaced", "INTEGER", true, 0, null, 1));
        _columnsTempResults.put("is_failure", new TableInfo.Column("is_failure", "INTEGER", true, 0, null, 1));
        _columnsTempResults.put("exception", new TableInfo.Column("exception", "TEXT", false, 0, null, 1));
        _columnsTempResults.put("input_uri_lost", new TableInfo.Column("input_uri_lost", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysTempResults = new HashSet(0);
        final HashSet _indicesTempResults = new HashSet(0);
        final TableInfo _infoTempResults = new TableInfo("temp_results", _columnsTempResults, _foreignKeysTempResults, _indicesTempResults);
        final TableInfo _existingTempResults = TableInfo.read(_db, "temp_results");
        if (!_infoTempResults.equals(_existingTempResults)) {
          return new RoomOpenHelper.ValidationResult(false, "temp_results(com.quarerex.model.TempResultModel).\n"
                  + " Expected:\n" + _infoTempResults + "\n"
                  + " Found:\n" + _existingTempResults);
        }
        // Reached only when all four tables match, which lets Room finish opening the database.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a6a8a09d6edf5b885238c89db19df342", "90f969e2511800e5f802046d53e5573d");
    // The open helper is passed as the SQLite callback, so the factory-built helper routes create,
    // upgrade and open events through the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Clearing must run off the main thread, and the deletes share one transaction so either all
    // four tables are emptied or none are.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `compressed`");
      _db.execSQL("DELETE FROM `compress_stats`");
      _db.execSQL("DELETE FROM `replace_stats`");
      _db.execSQL("DELETE FROM `temp_results`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block always ends the transaction, rolling back if setTransactionSuccessful
      // was not reached, then forces a full WAL checkpoint so the deletions reach the main
      // database file before VACUUM.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(Map autoMigrationSpecs) {
    return Arrays.asList();
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    final HashSet _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CompressedDao.class, CompressedDaoImpl.getEmptyList());
    _typeConvertersMap.put(CompressStatsDao.class, CompressStatsDaoImpl.getEmptyList());
    _typeConvertersMap.put(ReplaceStatsDao.class, ReplaceStatsDaoImpl.getEmptyList());
    _typeConvertersMap.put(CompressionStatsDao.class, TempResultDaoImpl.getEmptyList());
    return _typeConvertersMap;
  }

  @Override
  public CompressStatsDao compressStatsDao() {
    // Double-checked locking: the unsynchronized read returns a published instance cheaply, and
    // the second null check under the lock keeps two threads from each building one.
    if (compressStatsDao != null) {
      return compressStatsDao;
    } else {
      synchronized(this) {
        if(compressStatsDao == null) {
          compressStatsDao = new CompressStatsDaoImpl(this);
        }
        return compressStatsDao;
      }
    }
  }

  @Override
  public CompressedDao compressedDao() {
    // Same lazy, locked creation as compressStatsDao, so each accessor caches one implementation
    // per database instance.
    if (compressedDao != null) {
      return compressedDao;
    } else {
      synchronized(this) {
        if(compressedDao == null) {
          compressedDao = new CompressedDaoImpl(this);
        }
        return compressedDao;
      }
    }
  }

  @Override
  public ReplaceStatsDao replaceStatsDao() {
    if (replaceStatsDao != null) {
      return replaceStatsDao;
    } else {
      synchronized(this) {
        if(replaceStatsDao == null) {
          replaceStatsDao = new ReplaceStatsDaoImpl(this);
        }
        return replaceStatsDao;
      }
    }
  }

  @Override
  public CompressionStatsDao compressedStatsDao() {
    if (compressedStatsDao != null) {
      return compressedStatsDao;
    } else {
      synchronized(this) {
        if(compressedStatsDao == null) {
          // The CompressionStatsDao accessor is built from TempResultDaoImpl, the same pairing
          // used in getRequiredTypeConverters.
          compressedStatsDao = new TempResultDaoImpl(this);
        }
        return compressedStatsDao;
      }
    }
  }
}
