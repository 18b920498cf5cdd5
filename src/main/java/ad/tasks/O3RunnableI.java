/*
 * Stateless Runnable whose run simply calls the static, argument-free o3_2.I.
 */
package ad.tasks;

import com.inmobi.media.o3_2;

public final class O3RunnableI implements Runnable {
    @Override public final void run() { o3_2.I(); }
}
