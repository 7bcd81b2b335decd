// Stand-in for Facebook's Audience Network SDK, which no registry here serves: it never fills.
package com.facebook.ads;

/** Ad settings; no-op. */
public class AdSettings {

    /**
     * Ignores the id; the real call registers a test device.
     */
    public static void addTestDevice(String deviceId) {
    }
}
