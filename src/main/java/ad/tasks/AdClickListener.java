/*
 * Click listener carrying an o8_2 and a c8_2, which it passes with the clicked View to the static
 * o8_2.a.
 */
package ad.tasks;

import android.view.View;

import com.inmobi.media.c8_2;
import com.inmobi.media.o8_2;

public final class AdClickListener implements android.view.View.OnClickListener {
	public final o8_2 owner;
	public final c8_2 settings;
	public AdClickListener (o8_2 owner, c8_2 settings) {
		this.owner = owner;
		this.settings = settings;
	}
	@Override
	public final void onClick (View view) {
		o8_2.a(owner, settings, view);
	}
}
