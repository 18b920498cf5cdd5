/*
 * Stateless Runnable whose run simply calls the static, argument-free o3_2.G.
 */
package ad.tasks;

import com.inmobi.media.o3_2;

public final class O3RunnableG implements Runnable {
    @Override public final void run() { o3_2.G(); }
}
