/*
 * Contract that turns a list of records into a reactive single result.
 */
package app.tempresults2;

import java.util.List;

import app.pick.jobs.ResultModel;
import io.reactivex.rxjava3.core.Single;
import model.TempResultModel;

public interface ImageRecordStore {

  public Single<List<ResultModel>> transform(List<TempResultModel> records);

}
