/*
 * Stateless task whose run method only calls the static g5_2.c.
 */
package ad.tasks;

import com.inmobi.media.g5_2;

public final class G5CleanupTask implements Runnable {
    @Override
    public void run() {
        g5_2.c();
    }
}
