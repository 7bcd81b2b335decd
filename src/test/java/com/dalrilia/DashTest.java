/*
 * Drives the dashboard activity under Robolectric. Setup empties the shared static
 * Config.videoModels list, starts DashAct and waits until the category list shows eight tiles.
 * Tapping a tile gives the video list a new adapter with three cards. Tapping a card starts
 * ViewActivity with the card's index and leaves that category's videos in Config.videoModels. The
 * start layout leads to MainActivity.
 */
package com.dalrilia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrilia.activity.DashAct;
import com.dalrilia.activity.MainActivity;
import com.dalrilia.activity.ViewActivity;
import com.dalrilia.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

/** The dashboard: category tiles, a category's video cards, and the way on to the viewer and the main screen. */
public class DashTest extends AppTest {
    private DashAct dash;
    private RecyclerView tiles, cards;

    @Before
    public void open() {
        // Config.videoModels is static and so outlives each test; it is reset before the activity
        // starts so that the size check after a card tap cannot see a list left by another test.
        Config.videoModels = new ArrayList<>();
        dash = Robolectric.buildActivity(DashAct.class).setup().get();
        tiles = dash.findViewById(R.id.rv_category);
        cards = dash.findViewById(R.id.rv_videos);
        waitFor(() -> count(tiles) == 8);
    }

    private void tap(int tile) {
        // A tap is detected by the video list getting a new adapter object rather than by its row
        // count, because every category here has three videos and the count never changes between
        // categories.
        Object before = cards.getAdapter();
        row(tiles, tile).performClick();
        waitFor(() -> cards.getAdapter() != before);
        assertEquals(3, count(cards));
    }

    @Test
    public void tileShowsItsVideosAndCardOpensTheViewer() {
        assertEquals("Love", texts(row(tiles, 0)));
        assertEquals("Romantic", texts(row(tiles, 1)));
        assertEquals("Song", texts(row(tiles, 7)));
        // Tile 5 is tapped first so that the later tap on tile 2 has to replace a list that is
        // already filled, not an empty one.
        tap(5);
        assertEquals("Lost Keys|2233 Views|809 Downloads|Like", texts(row(cards, 0)));
        tap(2);
        assertEquals("Empty Room|3466 Views|722 Downloads|Like", texts(row(cards, 0)));
        assertEquals("Fading Stars|2096 Views|664 Downloads|Like", texts(row(cards, 2)));

        row(cards, 1).performClick();
        Intent next = shadowOf(dash).getNextStartedActivity();
        assertEquals(ViewActivity.class.getName(), next.getComponent().getClassName());
        // The extra is the index of the tapped card within its category, and Config.videoModels
        // holds that category's whole list in card order, so index 1 is "Last Letter", the card
        // between "Empty Room" and "Fading Stars".
        assertEquals(1, next.getIntExtra("position", -1));
        assertEquals(3, Config.videoModels.size());
        assertEquals("Empty Room", Config.videoModels.get(0).getVideo_title());
        assertEquals("Last Letter", Config.videoModels.get(1).getVideo_title());
    }

    @Test
    public void startButtonOpensTheMainScreen() {
        dash.findViewById(R.id.lout_start).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(dash).getNextStartedActivity().getComponent().getClassName());
    }
}
