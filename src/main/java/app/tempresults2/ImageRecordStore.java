/*
 * Contract that turns a list of records into a reactive single result.
 */
package app.tempresults2;

import java.util.List;

import io.reactivex.rxjava3.core.Single;

public interface ImageRecordStore {

  public Single transform(List records);

}
