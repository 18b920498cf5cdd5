/*
 * Forwards the ConnectionResult of a failed Google API client connection to the static t6_2.a. The
 * listener keeps no state of its own.
 */
package ad.tasks;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.inmobi.media.t6_2;

public final class ConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        t6_2.a(result);
    }
}
