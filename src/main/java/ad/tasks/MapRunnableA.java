/*
 * Runnable that keeps a Map and, when run, passes it to the static hd.a.
 */
package ad.tasks;

import com.inmobi.media.hd;

import java.util.Map;

public final class MapRunnableA implements Runnable {
    public final Map map;
    public MapRunnableA(Map map) { this.map = map; }
    @Override public final void run() { hd.a(map); }
}
