/*
 * MediaPlayer size-change listener that forwards its owner, the player and the new video width and
 * height to j9_2.c.
 */
package ad.tasks;

import android.media.MediaPlayer;

import com.inmobi.media.j9_2;

public final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
	public final j9_2 owner;
	public VideoSizeListener (j9_2 owner) {
		this.owner = owner;
	}
	@Override
	public final void onVideoSizeChanged (MediaPlayer mediaPlayer, int i, int i2) {
		j9_2.c(owner, mediaPlayer, i, i2);
	}
}
