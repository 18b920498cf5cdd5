/*
 * Runnable that captures an e9_2 instance and an AdMetaInfo when built and, on run, passes both to
 * the static e9_2.A, mirroring AdMetaRunnableB's call to e9_2.B.
 */
package ad.tasks;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.e9_2;

public final class AdMetaRunnableA implements Runnable {
    public final e9_2 target;
    public final AdMetaInfo metaInfo;
    public AdMetaRunnableA(e9_2 target, AdMetaInfo metaInfo) {
        this.target = target;
        this.metaInfo = metaInfo;
    }
    @Override public final void run() { e9_2.A(target, metaInfo); }
}
