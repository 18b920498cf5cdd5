/*
 * Declares bulk operations on stored images; each returns a ReactiveSingle instead of a plain
 * value, and the parameters use raw ArrayList and Map.
 */
package app.database.query;

import java.util.ArrayList;
import java.util.Map;

import io.reactivex.rxjava3.core.Single;

public interface ImageDao {
	Single insertAll(ArrayList images);

	Single getAll();

	Single getFirst();

	Single deleteAll();

	Single count();

	Single updateAll(Map imageMap);
}
