// Stand-in for Facebook's Audience Network SDK, which no registry here serves: it never fills.
package com.facebook.ads;

/** Marker for any ad unit. */
public interface Ad {
}
