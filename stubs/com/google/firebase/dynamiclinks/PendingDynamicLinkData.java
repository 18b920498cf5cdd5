/* Stand-in for Firebase Dynamic Links, not served here: the data of a dynamic link (the stand-in never finds one). */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public final class PendingDynamicLinkData {
    private PendingDynamicLinkData() { }

    public Uri getLink() {
        return null;
    }
}
