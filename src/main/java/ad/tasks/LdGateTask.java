/*
 * Stateless task whose run method only invokes the static ld.g.
 */
package ad.tasks;

import com.inmobi.media.ld;

public final class LdGateTask implements Runnable {
    @Override
    public void run() {
        ld.g();
    }
}
