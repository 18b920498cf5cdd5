/*
 * Calls b7_2.a with a b7_2 target and a Context captured at construction. The Context stays
 * referenced for as long as the task object lives.
 */
package ad.tasks;

import android.content.Context;

import com.inmobi.media.b7_2;

public final class B7ContextTask implements Runnable {
    public final b7_2 target;
    public final Context context;

    public B7ContextTask(b7_2 target, Context context) {
        this.target = target;
        this.context = context;
    }

    @Override
    public void run() {
        b7_2.a(target, context);
    }
}
