// Stand-in for Facebook's Audience Network SDK, which no registry here serves: it never fills.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Native banner ad that never loads. */
public class NativeBannerAd implements Ad {

    private AdListener listener;

    public NativeBannerAd(Context context, String placementId) {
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
}
