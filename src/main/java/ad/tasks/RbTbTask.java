/*
 * Runs rb.a later with the owner and argument captured at construction. Both fields are final and
 * never reassigned.
 */
package ad.tasks;

import com.inmobi.media.rb;
import com.inmobi.media.tb;

public final class RbTbTask implements Runnable {
    public final rb owner;
    public final tb arg;

    public RbTbTask(rb owner, tb arg) {
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public void run() {
        rb.a(owner, arg);
    }
}
