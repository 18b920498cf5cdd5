/*
 * Runnable that holds a HashMap and, when run, passes it to the static hd.b.
 */
package ad.tasks;

import com.inmobi.media.hd;

import java.util.HashMap;

public final class HashMapRunnableB implements Runnable {
    public final HashMap map;
    public HashMapRunnableB(HashMap map) { this.map = map; }
    @Override public final void run() { hd.b(map); }
}
