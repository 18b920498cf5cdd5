/*
 * Runnable that holds a d6_2 instance and an int fixed at construction, and on run passes both, in
 * that order, to the static d6_2.a.
 */
package ad.tasks;

import com.inmobi.media.d6_2;

public final class ContainerRunnableA implements Runnable {
    public final d6_2 container;
    public final int position;
    public ContainerRunnableA(d6_2 container, int position) {
        this.container = container;
        this.position = position;
    }
    @Override public final void run() { d6_2.a(container, position); }
}
