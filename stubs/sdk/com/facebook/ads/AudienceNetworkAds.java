// Stand-in for Facebook's Audience Network SDK, which no registry here serves: it never fills.
package com.facebook.ads;

import android.content.Context;

/** SDK entry point; no-op. */
public class AudienceNetworkAds {

    /**
     * Does nothing here, unlike the real call, which initializes the SDK.
     */
    public static void initialize(Context context) {
    }
}
