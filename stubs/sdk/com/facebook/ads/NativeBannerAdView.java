// Stand-in for Facebook's Audience Network SDK, which no registry here serves: it never fills.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** Renders a native banner; here always an empty view. */
public class NativeBannerAdView {

    /** Banner heights. */
    public enum Type {
        HEIGHT_100
    }

    /**
     * Returns an empty View; the real render builds a banner from the loaded ad.
     */
    public static View render(Context context, NativeBannerAd ad, Type type) {
        return new View(context);
    }
}
