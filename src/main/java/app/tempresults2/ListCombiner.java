/*
 * Merges two lists, uploaded results and image URLs, into one value by casting both and passing
 * them to RecordLists.zipLists.
 */
package app.tempresults2;

import java.util.List;

import combine.BiCombiner;

public final class ListCombiner implements BiCombiner {

    @Override
    public final Object combine(Object uploadedResults, Object uploadedImageUrls) {
      return RecordLists.zipLists((List) uploadedResults, (List) uploadedImageUrls);
    }
  }
