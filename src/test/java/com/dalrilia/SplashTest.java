/*
 * Drives the launcher activity SplashData under Robolectric against the backend held by AppTest.
 * With the backend up, the activity stores the API URL in Config.URL and in the "Preferences"
 * file, then after a delay starts DashAct and finishes. With the backend stopped, it shows a toast
 * and finishes without starting anything.
 */
package com.dalrilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.dalrilia.activity.DashAct;
import com.dalrilia.activity.SplashData;
import com.dalrilia.util.Config;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SplashTest extends AppTest {

    @Test
    public void readsTheUrlThenOpensTheDashboard() {
        // Config.URL is static, so it is cleared first; otherwise a value left by an earlier test
        // would end the wait at once.
        Config.URL = null;
        SplashData splash = Robolectric.buildActivity(SplashData.class).setup().get();
        waitFor(() -> Config.URL != null);
        assertEquals(backend.apiUrl(), Config.URL);
        assertEquals(backend.apiUrl(), splash.getSharedPreferences("Preferences", Context.MODE_PRIVATE)
                .getString("URL", null));
        // The splash stays about a second after the value arrives.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // peekNextStartedActivity leaves the intent queued, so this wait doesn't consume it before
        // getNextStartedActivity takes it on the next line.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(DashAct.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void saysSoAndClosesWithoutTheRemoteValue() {
        // Stopping the backend before launch makes the URL read fail.
        backend.stop();
        SplashData splash = Robolectric.buildActivity(SplashData.class).setup().get();
        waitFor(splash::isFinishing);
        assertEquals("something wrong..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
