package app.pick.jobs;

import java.util.List;

public final class ListFindFunction
implements n7.b_2 {
    @Override
    public final Object a(Object list, Object key) {
        // The key must be a Long; an Integer key throws ClassCastException instead of converting.
        return PickTask.find((List)list, (Long)key);
    }
}
