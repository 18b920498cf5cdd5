/*
 * Stateless Runnable whose run simply calls the static, argument-free o3_2.K.
 */
package ad.tasks;

import com.inmobi.media.o3_2;

public final class O3RunnableK implements Runnable {
    @Override public final void run() { o3_2.K(); }
}
