/*
 * Sends MediaPlayer error callbacks to j9_2.a with the bound host. The boolean it returns tells
 * the player whether the error was handled.
 */
package ad.tasks;

import android.media.MediaPlayer;

import com.inmobi.media.j9_2;

public final class MediaErrorForwarder implements MediaPlayer.OnErrorListener {
    public final j9_2 host;

    public MediaErrorForwarder(j9_2 host) {
        this.host = host;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return j9_2.a(host, mp, what, extra);
    }
}
