/*
 * Runnable that holds a HashMap and, when run, passes it to the static hd.a.
 */
package ad.tasks;

import com.inmobi.media.hd;

import java.util.HashMap;

public final class HashMapRunnableA implements Runnable {
    public final HashMap map;
    public HashMapRunnableA(HashMap map) { this.map = map; }
    @Override public final void run() { hd.a(map); }
}
