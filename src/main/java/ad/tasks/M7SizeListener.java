/*
 * Forwards each video size change from a MediaPlayer, with the new width and height, to m7_2.a
 * together with the bound target.
 */
package ad.tasks;

import android.media.MediaPlayer;

import com.inmobi.media.m7_2;

public final class M7SizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    public final m7_2 target;

    public M7SizeListener(m7_2 target) {
        this.target = target;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        m7_2.a(target, mp, width, height);
    }
}
