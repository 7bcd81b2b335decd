// Stand-in for Facebook's Audience Network SDK, which no registry here serves: it never fills.
package com.facebook.ads;

/** Why an ad failed to load. */
public class AdError {

    /** The only error this stand-in reports. */
    public static final AdError NO_FILL = new AdError("No fill");

    /**
     * Holds only a message; the real AdError also carries a numeric error code.
     */
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
