package app.pick.jobs;

import java.util.List;
import io.reactivex.rxjava3.functions.BiFunction;

public final class ListRemoveFunction
implements BiFunction {
    @Override
    public final Object apply(Object list, Object key) {
        // As with find, a key that is not a Long throws ClassCastException.
        return PickTask.remove((List)list, (Long)key);
    }
}
