/*
 * Runs k6_2.a with the owner and the h9_2 argument bound at construction, both held in final
 * fields.
 */
package ad.tasks;

import com.inmobi.media.h9_2;
import com.inmobi.media.k6_2;

public final class K6Task implements Runnable {
    public final k6_2 owner;
    public final h9_2 arg;

    public K6Task(k6_2 owner, h9_2 arg) {
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public void run() {
        k6_2.a(owner, arg);
    }
}
