/*
 * MediaPlayer completion listener that forwards its j9_2 owner and the finished player to the
 * static j9_2.a.
 */
package ad.tasks;

import android.media.MediaPlayer;

import com.inmobi.media.j9_2;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {
	public final j9_2 owner;
	public CompletionListener (j9_2 owner) {
		this.owner = owner;
	}
	@Override
	public final void onCompletion (MediaPlayer mediaPlayer) {
		j9_2.a(owner, mediaPlayer);
	}
}
