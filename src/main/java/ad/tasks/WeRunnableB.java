/*
 * Stateless Runnable whose run simply calls the static, argument-free we.b.
 */
package ad.tasks;

import com.inmobi.media.we;

public final class WeRunnableB implements Runnable {
    @Override public final void run() { we.b(); }
}
