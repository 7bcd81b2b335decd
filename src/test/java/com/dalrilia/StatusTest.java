/*
 * Exercises the status saver WhatsaSave and the saved list SavesActivity under Robolectric, using
 * real files at the fixed paths below. Every test starts and ends with both folder trees deleted.
 * write() fills a folder with files whose bytes are their own names, so a saved copy can be
 * matched to its source. The save test flows from the saver grid, through the tap on lout_saved,
 * into a separately built SavesActivity, where it shares and refreshes.
 */
package com.dalrilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrilia.activity.SavesActivity;
import com.dalrilia.activity.WhatsaSave;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Comparator;

/**
 * The WhatsApp saver and the saved statuses, on the device folders the app names.
 */
public class StatusTest extends AppTest {
    private static final File STATUSES = new File("/storage/emulated/0/WhatsApp/Media/.Statuses");
    private static final File SAVED = new File("/storage/emulated/0/WhatsAppStatusesDir/Media/WhatsApp");

    /**
     * Runs both before and after each test, so files from one test, even a failed one, never reach
     * the next.
     */
    @Before
    @After
    public void clearFolders() throws Exception {
        // SAVED's grandparent is /storage/emulated/0/WhatsAppStatusesDir, so both trees are
        // removed whole.
        for (File folder : new File[]{new File("/storage/emulated/0/WhatsApp"), SAVED.getParentFile().getParentFile()}) {
            if (folder.exists()) {
                // Files.walk lists a folder before its contents. Reverse order puts each child
                // ahead of its parent, so every folder is already empty when File.delete reaches
                // it.
                Files.walk(folder.toPath()).sorted(Comparator.reverseOrder()).map(p -> p.toFile()).forEach(File::delete);
            }
        }
    }

    private static void write(File folder, String... names) throws Exception {
        folder.mkdirs();
        for (String name : names) {
            // Each file's bytes are its own name, which lets a saved copy be traced back to its
            // source.
            Files.write(new File(folder, name).toPath(), name.getBytes());
        }
    }

    @Test
    public void savesAStatusThenSharesItFromTheSavedList() throws Exception {
        write(STATUSES, "a.jpg", "b.mp4", "c.gif", "d.txt", "e.png");
        WhatsaSave saver = Robolectric.buildActivity(WhatsaSave.class).setup().get();
        RecyclerView grid = saver.findViewById(R.id.rv_status);
        // Five files are written and three are listed: d.txt is left out, and so is one of a.jpg
        // and e.png.
        assertEquals(3, count(grid));
        assertEquals(View.GONE, saver.findViewById(R.id.textView).getVisibility());

        row(grid, 0).performClick();
        assertEquals("Status Saved", ShadowToast.getTextOfLatestToast());
        // The app chooses the saved name, so the test reads it back; after one save the folder
        // holds just that file.
        String name = SAVED.list()[0];
        // The saved bytes equal the saved file's name, so the copy kept both its source's name and
        // its content.
        assertArrayEquals(name.getBytes(), Files.readAllBytes(new File(SAVED, name).toPath()));

        saver.findViewById(R.id.lout_saved).performClick();
        // Robolectric only records the started intent, so the test builds SavesActivity itself
        // next.
        assertEquals(SavesActivity.class.getName(),
                shadowOf(saver).getNextStartedActivity().getComponent().getClassName());

        SavesActivity saves = Robolectric.buildActivity(SavesActivity.class).setup().get();
        RecyclerView list = saves.findViewById(R.id.rv_status);
        // The list fills after setup, so the test waits for the one saved file.
        waitFor(() -> count(list) == 1);
        row(list, 0).performClick();
        Intent chooser = shadowOf(saves).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT. Its stream is a content URI whose
        // path ends with the saved name.
        Uri uri = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertTrue(uri.getPath().endsWith("/" + name));

        // Pull to refresh lists what was saved since, and only the three kinds of file.
        write(SAVED, "f.mp4", "g.gif", "h.txt");
        saves.onRefresh();
        // The one file saved earlier, plus f.mp4 and g.gif, gives 3; h.txt is left out.
        waitFor(() -> count(list) == 3);

        saves.onBackPressed();
        assertTrue(saves.isFinishing());
    }

    @Test
    public void missingFoldersShowTheMessage() {
        // clearFolders has removed both trees, so this screen finds no folder at all.
        SavesActivity saves = Robolectric.buildActivity(SavesActivity.class).setup().get();
        TextView message = saves.findViewById(R.id.textView);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertTrue(message.getText().toString().startsWith("No Status Available"));
        assertEquals(0, count(saves.findViewById(R.id.rv_status)));

        WhatsaSave saver = Robolectric.buildActivity(WhatsaSave.class).setup().get();
        assertTrue(((TextView) saver.findViewById(R.id.textView)).getText().toString().startsWith("No Status Available"));
    }
}
