package app.stats;

import java.util.List;

import io.reactivex.rxjava3.core.Single;
import model.FileModel;

/**
 * The compressed table: the files the app wrote.
 */
public interface CompressedDao {
  Single<List<FileModel>> getAll();
}
