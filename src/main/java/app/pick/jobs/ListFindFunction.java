/*
 * RxJava BiFunction that casts its inputs to a List and a Long key, then returns PickTask.find's
 * result.
 */
package app.pick.jobs;

import java.util.List;

public final class ListFindFunction
implements io.reactivex.rxjava3.functions.BiFunction {
    @Override
    public final Object apply(Object list, Object key) {
        return PickTask.find((List)list, (Long)key);
    }
}
