/*
 * Runnable that keeps a d6_2 instance and, when run, passes it to the static d6_2.e.
 */
package ad.tasks;

import com.inmobi.media.d6_2;

public final class ContainerRunnableE implements Runnable {
    public final d6_2 container;
    public ContainerRunnableE(d6_2 container) { this.container = container; }
    @Override public final void run() { d6_2.e(container); }
}
