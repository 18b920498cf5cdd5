/*
 * Routes each MediaPlayer info event to j9_2.b with the host bound at construction, and returns
 * its boolean result to the player unchanged.
 */
package ad.tasks;

import android.media.MediaPlayer;

import com.inmobi.media.j9_2;

public final class MediaInfoForwarder implements MediaPlayer.OnInfoListener {
    public final j9_2 host;

    public MediaInfoForwarder(j9_2 host) {
        this.host = host;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return j9_2.b(host, mp, what, extra);
    }
}
