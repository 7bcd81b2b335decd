/*
 * Saves settings to the app's private shared preferences file.
 */
package com.dalrilia.util;

import android.content.Context;

/**
 * Keeps settings across starts.
 */
public class Preferences {
    private static final String PREFS = "Preferences";

    public static void setURL(Context context, String url) {
        // apply writes to disk in the background; the value is visible in memory at once.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("URL", url).apply();
    }
}
