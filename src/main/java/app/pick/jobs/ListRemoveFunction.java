/*
 * RxJava BiFunction that casts its inputs to a List and a Long key, then returns PickTask.remove's
 * result.
 */
package app.pick.jobs;

import java.util.List;

public final class ListRemoveFunction
implements io.reactivex.rxjava3.functions.BiFunction {
    @Override
    public final Object apply(Object list, Object key) {
        return PickTask.remove((List)list, (Long)key);
    }
}
