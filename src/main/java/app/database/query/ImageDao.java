/*
 * Declares bulk operations on stored images; each returns a ReactiveSingle instead of a plain
 * value, and the parameters use raw ArrayList and Map.
 */
package app.database.query;

import java.util.ArrayList;
import java.util.Map;

import reactive.ReactiveSingle;

public interface ImageDao {
	ReactiveSingle insertAll(ArrayList images);

	ReactiveSingle getAll();

	ReactiveSingle getFirst();

	ReactiveSingle deleteAll();

	ReactiveSingle count();

	ReactiveSingle updateAll(Map imageMap);
}
