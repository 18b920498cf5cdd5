/*
 * Adapts the consent SDK's success callback: the host and tracker captured at construction are
 * passed unchanged to AdConsentTracker.ConsentUpdateHandler.handleSuccess once the consent info
 * update completes, so both must be supplied when the listener is built.
 */
package com.quarerex.ads.consent;

import com.google.android.ump.ConsentInformation;

import consent.ConsentHost;

/** Forwards a successful consent info update to the consent handler. */
public final class ConsentSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final ConsentHost owner;
    public final AdConsentTracker tracker;

    public ConsentSuccessListener(ConsentHost owner, AdConsentTracker tracker) {
        this.owner = owner;
        this.tracker = tracker;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        AdConsentTracker.ConsentUpdateHandler.handleSuccess(owner, tracker);
    }
}
