package app.stats;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

public final class CompressedDaoImpl implements CompressedDao {
  public CompressedDaoImpl(RoomDatabase __db) {
  }

  public static List<Class<?>> getEmptyList() {
    return Collections.emptyList();
  }
}
