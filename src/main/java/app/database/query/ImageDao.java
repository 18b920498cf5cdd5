/*
 * Declares bulk operations on stored images; each returns a ReactiveSingle instead of a plain
 * value, and the parameters use raw ArrayList and Map.
 */
package app.database.query;

import java.util.ArrayList;
import java.util.Map;

import app.output.Response;
import io.reactivex.rxjava3.core.Single;
import model.CompressStatsModel;
import model.ReplaceStatsModel;
import model.TempResultModel;

public interface ImageDao {
	Single<ReplaceStatsModel> saveRenameResults(ArrayList<TempResultModel> results);

	Single<Long> loadRenamedPhotos();

	Single<Long> loadRenamedVideos();

	Single<Long> loadDeletedPhotos();

	Single<Long> loadDeletedVideos();

	Single<CompressStatsModel> saveRenameMap(Map<TempResultModel, Response> results);

	Single<Long> getSavedBytes();

	Single<Integer> getCompressions();

	Single<Integer> getTotalImages();
}
