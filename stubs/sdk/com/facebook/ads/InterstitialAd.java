// Stand-in for Facebook's Audience Network SDK, which no registry here serves: it never fills.
package com.facebook.ads;

import android.content.Context;

/** Full-screen ad that never loads. */
public class InterstitialAd extends Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    /**
     * Fixed false here; the real one returns true once an ad has loaded.
     */
    public boolean isAdLoaded() {
        return false;
    }

    /** Nothing to show; returns false. */
    public boolean show() {
        return false;
    }
}
