// Stand-in for Facebook's Audience Network SDK, which no registry here serves: it never fills.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Full-screen ad that never loads. */
public class InterstitialAd implements Ad {

    private AdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Reports NO_FILL on the main looper. */
    public void loadAd() {
        AdListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onError(this, AdError.NO_FILL));
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    /** Nothing to show; returns false. */
    public boolean show() {
        return false;
    }
}
