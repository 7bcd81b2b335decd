// Stand-in for Facebook's Audience Network SDK, which no registry here serves: it never fills.
package com.facebook.ads;

/** Load callbacks of an ad unit. */
public interface AdListener {

    /**
     * The real listener also declares onAdClicked and onLoggingImpression.
     */
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);
}
