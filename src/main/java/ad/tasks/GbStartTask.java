/*
 * Stateless task whose run method calls only the static gb.a.
 */
package ad.tasks;

import com.inmobi.media.gb;

public final class GbStartTask implements Runnable {
    @Override
    public void run() {
        gb.a();
    }
}
