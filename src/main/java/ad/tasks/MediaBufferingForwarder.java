/*
 * Passes each buffering update from a MediaPlayer, with its percent value, to j9_2.a together with
 * the host bound at construction.
 */
package ad.tasks;

import android.media.MediaPlayer;

import com.inmobi.media.j9_2;

public final class MediaBufferingForwarder implements MediaPlayer.OnBufferingUpdateListener {
    public final j9_2 host;

    public MediaBufferingForwarder(j9_2 host) {
        this.host = host;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        j9_2.a(host, mp, percent);
    }
}
