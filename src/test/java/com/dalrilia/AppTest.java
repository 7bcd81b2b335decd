/*
 * Base for Robolectric tests that drive real screens against a local Backend. Before each test it
 * starts the backend and points both the database URL property and Config.URL at it, so every
 * Retrofit client built afterwards talks to it, and it stops the backend after the test. Helpers
 * pump background threads and the paused main looper until a condition holds, read back the text a
 * view shows, and bring a list row into view.
 */
package com.dalrilia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;

import com.dalrilia.util.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the app against the backend stand-in on 127.0.0.1, as the splash would have set it up.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(0);
        // Set before any screen starts, so that code reading this property sees the backend's
        // address.
        System.setProperty("firebase.database.url", backend.url());
        // Client reads Config.URL each time it builds, so it must be set before any screen makes a
        // request.
        Config.URL = backend.apiUrl();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Lets the app's threads and the main looper run, with the clock moving on, until done. */
    protected static void waitFor(BooleanSupplier done) {
        // At most 300 steps, each sleeping 5 ms of real time and advancing the looper clock by 50
        // ms, which is about 15 s of app time before the assertion fails.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            step();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    protected static void step() {
        try {
            // The real-time pause gives network and other worker threads time to post their
            // results.
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        // Runs every main-thread task due within the next 50 ms of the paused clock, including
        // Retrofit callbacks posted by Client.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The texts shown in a view, joined by "|". */
    protected static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            // A separator goes in only between non-empty texts, so children "A", "" and "B" give
            // "A|B".
            all.append(all.length() > 0 && !text.isEmpty() ? "|" : "").append(text);
        }
        return all.toString();
    }

    /** The row at position, laid out first. */
    protected static View row(RecyclerView list, int position) {
        // Scrolling to the position only requests a layout, so the holder exists after the looper
        // has run, which waitFor provides.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static int count(RecyclerView list) {
        // A list with no adapter yet counts as 0 rows, so tests can poll it before a response
        // arrives.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
