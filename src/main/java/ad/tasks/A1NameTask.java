/*
 * Holds one String and passes it to the static a1_2.c when the task runs.
 */
package ad.tasks;

import com.inmobi.media.a1_2;

public final class A1NameTask implements Runnable {
    public final String name;

    public A1NameTask(String name) {
        this.name = name;
    }

    @Override
    public void run() {
        a1_2.c(name);
    }
}
