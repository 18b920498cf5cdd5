/*
 * Runnable that passes the held Object and the j8_2 owner, in that order, to the static j8_2.a.
 */
package ad.tasks;

import com.inmobi.media.j8_2;

public final class AttachTask implements Runnable {
	public final Object target;
	public final j8_2 owner;
	public AttachTask (Object target, j8_2 owner) {
		this.target = target;
		this.owner = owner;
	}
	@Override
	public final void run () {
		j8_2.a(target, owner);
	}
}
