/*
 * Contract that turns a list of records into a reactive single result.
 */
package app.tempresults2;

import java.util.List;

import reactive.ReactiveSingle;

public interface ImageRecordStore {

  public ReactiveSingle transform(List records);

}
