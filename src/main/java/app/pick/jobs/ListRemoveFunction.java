package app.pick.jobs;

import java.util.List;

public final class ListRemoveFunction
implements n7.b_2 {
    @Override
    public final Object a(Object list, Object key) {
        // As with find, a key that is not a Long throws ClassCastException.
        return PickTask.remove((List)list, (Long)key);
    }
}
