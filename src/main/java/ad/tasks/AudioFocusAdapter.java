/*
 * Audio focus listener that forwards each focus-change code reported by AudioManager to the static
 * e8_2.a, together with its stored target.
 */
package ad.tasks;

import android.media.AudioManager;

import com.inmobi.media.e8_2;

public final class AudioFocusAdapter implements AudioManager.OnAudioFocusChangeListener {
    public final e8_2 target;
    public AudioFocusAdapter(e8_2 target) { this.target = target; }
    @Override public final void onAudioFocusChange(int focusChange) { e8_2.a(target, focusChange); }
}
