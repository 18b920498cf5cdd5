/*
 * Holds a raw List and passes that same reference to o2_2.b_2.a when run. Any changes made to the
 * list before then are therefore seen by the call.
 */
package ad.tasks;

import java.util.List;

import com.inmobi.media.o2_2;

public final class O2ListTask implements Runnable {
    public final List items;

    public O2ListTask(List items) {
        this.items = items;
    }

    @Override
    public void run() {
        o2_2.b_2.a(items);
    }
}
