/*
 * Wraps Audience Network ads. FBInter loads an interstitial into one shared static slot, and
 * ShowFB later shows it only if loading finished, so calls must come in that order.
 * initNativeBanner fills a given layout when its ad loads and hides the layout when loading fails.
 * On any error the app simply goes on without the ad.
 */
package com.dalrilia.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

/**
 * Audience Network ads: an interstitial loaded ahead and shown around opening a video, and a
 * native banner on the main screen. When no ad comes the app goes on without it.
 */
public class Ads {
    /**
     * One slot for the whole app; each FBInter replaces whatever was loaded before.
     */
    private static InterstitialAd interstitialAd;

    /**
     * Loads a new interstitial, to be shown by the next ShowFB.
     */
    public static void FBInter(Context context) {
        // The previous ad object is dropped here without being destroyed.
        interstitialAd = new InterstitialAd(context, "YOUR_PLACEMENT_ID");
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Only logged; ShowFB then does nothing, because isAdLoaded stays false.
                Log.e("Ads", "Interstitial: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }
        });
        // Loading is asynchronous, so a ShowFB called right after this usually finds nothing
        // loaded yet.
        interstitialAd.loadAd();
    }

    /**
     * Shows the interstitial only if it has loaded.
     */
    public static void ShowFB() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    public static void initNativeBanner(Activity activity, NativeAdLayout nativeAdLayout) {
        NativeBannerAd nativeBannerAd = new NativeBannerAd(activity, "YOUR_PLACEMENT_ID");
        nativeBannerAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Collapses the layout so no empty space is left where the banner would be.
                nativeAdLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The rendered view is added to the layout, so the layout should start empty or
                // the banner stacks on what is already there.
                nativeAdLayout.addView(NativeBannerAdView.render(activity, nativeBannerAd,
                        NativeBannerAdView.Type.HEIGHT_100));
            }
        });
        nativeBannerAd.loadAd();
    }
}
