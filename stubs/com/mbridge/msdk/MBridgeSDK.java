/* Stand-in for the Mintegral (MBridge) SDK object, not served here: takes the consent and keeps nothing. */
package com.mbridge.msdk;

import android.content.Context;
import android.util.Log;

public class MBridgeSDK {
    public void setConsentStatus(Context context, int status) {
        Log.d("MBridgeSDK", "consent " + status);
    }
}
