/*
 * Room database contract exposing four DAO accessors for the stats and compressed-file tables,
 * whose lazily created implementations and table schema come from AppDatabase_Impl.
 */
package com.quarerex.database;

import androidx.room.RoomDatabase;

import app.stats.CompressStatsDao;
import app.stats.CompressedDao;
import app.stats.CompressionStatsDao;
import app.stats.ReplaceStatsDao;

public abstract class AppDatabase extends RoomDatabase {
    public abstract CompressStatsDao compressStatsDao();

    public abstract CompressedDao compressedDao();

    public abstract ReplaceStatsDao replaceStatsDao();

    public abstract CompressionStatsDao compressedStatsDao();
}
