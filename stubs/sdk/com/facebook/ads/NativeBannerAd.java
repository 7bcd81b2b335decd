// Stand-in for Facebook's Audience Network SDK, which no registry here serves: it never fills.
package com.facebook.ads;

import android.content.Context;

/** Native banner ad that never loads. */
public class NativeBannerAd extends Ad {

    /**
     * Ignores its arguments, so no ad is ever requested.
     */
    public NativeBannerAd(Context context, String placementId) {
    }
}
