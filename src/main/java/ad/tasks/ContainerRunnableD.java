/*
 * Runnable that keeps a d6_2 instance and, when run, passes it to the static d6_2.d.
 */
package ad.tasks;

import com.inmobi.media.d6_2;

public final class ContainerRunnableD implements Runnable {
    public final d6_2 container;
    public ContainerRunnableD(d6_2 container) { this.container = container; }
    @Override public final void run() { d6_2.d(container); }
}
