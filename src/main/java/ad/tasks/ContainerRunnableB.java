/*
 * Runnable that keeps a d6_2 instance and, when run, passes it to the static d6_2.b.
 */
package ad.tasks;

import com.inmobi.media.d6_2;

public final class ContainerRunnableB implements Runnable {
    public final d6_2 container;
    public ContainerRunnableB(d6_2 container) { this.container = container; }
    @Override public final void run() { d6_2.b(container); }
}
