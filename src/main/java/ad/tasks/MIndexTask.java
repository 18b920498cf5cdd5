/*
 * Calls the static m_2.b with an int index and a j1_2 argument fixed at construction, in that
 * order.
 */
package ad.tasks;

import com.inmobi.media.j1_2;
import com.inmobi.media.m_2;

public final class MIndexTask implements Runnable {
    public final int index;
    public final j1_2 arg;

    public MIndexTask(int index, j1_2 arg) {
        this.index = index;
        this.arg = arg;
    }

    @Override
    public void run() {
        m_2.b(index, arg);
    }
}
