// Stand-in for Facebook's Audience Network SDK, which no registry here serves: it never fills.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** An ad that never loads: each load reports NO_FILL to the listener on the main looper. */
public abstract class Ad {

    private AdListener listener;

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdListener l = listener;
        if (l != null) {
            // Always reports NO_FILL; the real SDK requests an ad and may call onAdLoaded instead.
            new Handler(Looper.getMainLooper()).post(() -> l.onError(this, AdError.NO_FILL));
        }
    }
}
