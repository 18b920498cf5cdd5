/*
 * Receives the result of a successful task, casts it to AppSetIdInfo and hands it to v0_2.a. A
 * result of any other type throws ClassCastException.
 */
package ad.tasks;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnSuccessListener;
import com.inmobi.media.v0_2;

public final class AppSetSuccessListener implements OnSuccessListener {
    @Override
    public void onSuccess(Object result) {
        v0_2.a((AppSetIdInfo) result);
    }
}
