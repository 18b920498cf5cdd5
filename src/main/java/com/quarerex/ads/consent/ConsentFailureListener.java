/*
 * Adapts the consent SDK's failure callback: when a consent info update fails, the stored
 * ConsentHost and the FormError go unchanged to
 * AdConsentTracker.ConsentUpdateHandler.handleFailure, and the listener keeps no other state.
 */
package com.quarerex.ads.consent;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import consent.ConsentHost;

/** Forwards a failed consent info update to the consent handler. */
public final class ConsentFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final ConsentHost owner;

    public ConsentFailureListener(ConsentHost owner) {
        this.owner = owner;
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError error) {
        AdConsentTracker.ConsentUpdateHandler.handleFailure(owner, error);
    }
}
