/*
 * Passes a captured g6_2 target and String name to the g6_2.a overload that takes a String, when
 * the task runs.
 */
package ad.tasks;

import com.inmobi.media.g6_2;

public final class G6NameTask implements Runnable {
    public final g6_2 target;
    public final String name;

    public G6NameTask(g6_2 target, String name) {
        this.target = target;
        this.name = name;
    }

    @Override
    public void run() {
        g6_2.a(target, name);
    }
}
