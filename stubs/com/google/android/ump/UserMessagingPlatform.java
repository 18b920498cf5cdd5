/*
 * Stand-in for the User Messaging Platform consent SDK (com.google.android.ump), not served here. A first run needs consent: the info update succeeds, and ads may
 * not be requested until the consent form has been shown and finished; the form then finishes
 * with consent obtained, kept in SharedPreferences across starts (as the real SDK keeps its
 * state there). The privacy-options form finishes with no error. Callbacks come on the main thread.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class UserMessagingPlatform {
    private static final String PREFS = "ump_consent";
    private static final String KEY_OBTAINED = "consent_obtained";
    private static volatile boolean infoUpdated;

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void post(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }

    public static ConsentInformation getConsentInformation(Context context) {
        SharedPreferences prefs = prefs(context);
        return new ConsentInformation() {
            @Override
            public boolean canRequestAds() {
                return prefs.getBoolean(KEY_OBTAINED, false);
            }

            @Override
            public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
                return infoUpdated ? PrivacyOptionsRequirementStatus.REQUIRED : PrivacyOptionsRequirementStatus.UNKNOWN;
            }

            @Override
            public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                    OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
                post(() -> {
                    infoUpdated = true;
                    onSuccess.onConsentInfoUpdateSuccess();
                });
            }

            @Override
            public void reset() {
                prefs.edit().remove(KEY_OBTAINED).apply();
                infoUpdated = false;
            }
        };
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        post(() -> {
            prefs(activity).edit().putBoolean(KEY_OBTAINED, true).apply();
            listener.onConsentFormDismissed(null);
        });
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        post(() -> listener.onConsentFormDismissed(null));
    }
}
