/*
 * Drives PopulerActivity, whose ViewPager holds a Recent and a Popular fragment. Each fragment has
 * a RecyclerView that the test backend fills two videos at a time as the list is scrolled to its
 * last row. A feed stops with a "No More Data Available" toast. Fragments are found by the tag
 * that FragmentPagerAdapter gives them, so page() selects the page first and then looks the tag
 * up. Tapping a thumbnail shows a "Show Ads..." progress dialog and only later starts
 * ActivityPlayer with the row's position and the whole loaded list. The tests cover a full scroll,
 * a recreated fragment view, a failed page and a short data set.
 */
package com.dalrilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import backend.Backend;

import com.dalrilia.activity.ActivityPlayer;
import com.dalrilia.activity.PopulerActivity;
import com.dalrilia.model.VideoModel;
import com.dalrilia.util.Config;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The Recent and Popular feeds (pages of 2 from the backend's 24 videos) and the tap to the player. */
public class FeedTest extends AppTest {
    private PopulerActivity feeds;
    private ViewPager pager;
    /**
     * TemporaryFolder gives anEmptyPageEndsTheFeed its own data file, which is deleted after the
     * test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Fragment page(int page) {
        // Selecting the page makes the pager create the fragment if it does not exist yet; the tag
        // built below is "android:switcher:" plus the pager's id plus the position.
        pager.setCurrentItem(page);
        waitFor(() -> feeds.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + page) != null);
        return feeds.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + page);
    }

    private RecyclerView feed(int page) {
        // A view is read afresh on every call, because after a detach and attach the fragment
        // holds a new view and a new RecyclerView.
        return page(page).getView().findViewById(R.id.recycler_view);
    }

    private void open() {
        feeds = Robolectric.buildActivity(PopulerActivity.class).setup().get();
        pager = feeds.findViewById(R.id.viewpager);
    }

    /** Scrolls to the end until the feed says it has no more. */
    private void scrollToTheEnd(RecyclerView list) {
        waitFor(() -> {
            // Scrolling to the last row is what asks for the next page, so each check scrolls
            // again until the end toast appears.
            list.scrollToPosition(count(list) - 1);
            return "No More Data Available".equals(ShadowToast.getTextOfLatestToast());
        });
    }

    /** Taps a thumbnail: the ad dialog, then the player 1.5 s later; the ids it was given. */
    private List<String> tap(RecyclerView list, int position) {
        row(list, position).findViewById(R.id.imgThumbList).performClick();
        // The dialog is shown during the click itself, and the player has not been started yet;
        // the next assertion checks that.
        ProgressDialog ads = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Show Ads...", shadowOf(ads).getMessage());
        assertNull(shadowOf(feeds).peekNextStartedActivity());
        waitFor(() -> shadowOf(feeds).peekNextStartedActivity() != null);
        assertFalse(ads.isShowing());
        Intent player = shadowOf(feeds).getNextStartedActivity();
        assertEquals(ActivityPlayer.class.getName(), player.getComponent().getClassName());
        // The position is the tapped row's index, while the list extra carries every loaded video
        // in the feed, not just the tapped one.
        assertEquals(position, player.getIntExtra("position", -1));
        List<String> ids = new ArrayList<>();
        for (VideoModel v : player.<VideoModel>getParcelableArrayListExtra("VideoArrayList")) {
            ids.add(v.getId());
        }
        return ids;
    }

    @Test
    public void recentLoadsPageByPageToTenThenPopularByDownloads() {
        open();
        assertEquals("Recent", pager.getAdapter().getPageTitle(0));
        assertEquals("Popular", pager.getAdapter().getPageTitle(1));
        RecyclerView recent = feed(0);
        List<Integer> inserted = new ArrayList<>();
        recent.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                // Records the view type of the first row of each inserted range; videos are type 0
                // (see the failed-load test), so an entry of 1 means a loading row was inserted at
                // some point.
                inserted.add(recent.getAdapter().getItemViewType(start));
            }
        });
        // A second screen of feeds, opened and closed, leaves the first one showing its rows.
        Robolectric.buildActivity(PopulerActivity.class).setup().pause().stop().destroy();
        scrollToTheEnd(recent);
        // Once the feed has ended, the list holds 22 rows, and the player receives 22 ids with no
        // null among them, so no loading row is left behind.
        assertEquals(22, count(recent));
        ImageView thumb = row(recent, 0).findViewById(R.id.imgThumbList);
        // The first thumbnail's drawable is set only after the image loads, so the check waits for
        // it.
        waitFor(() -> thumb.getDrawable() != null);
        List<String> ids = tap(recent, 3);
        assertEquals(22, ids.size());
        // The player's list keeps the Recent feed's row order, starting 403, 802, 401, 703, 302.
        assertEquals(List.of("403", "802", "401", "703", "302"), ids.subList(0, 5));
        assertTrue(inserted.contains(1));
        assertFalse(ids.contains(null));

        RecyclerView popular = feed(1);
        // The Popular feed is a separate list in another order; its first two videos are 502 and
        // 103.
        assertEquals(List.of("502", "103"), tap(popular, 1).subList(0, 2));
    }

    @Test
    public void aRecreatedViewLoadsFromTheFirstPageAgain() {
        open();
        RecyclerView recent = feed(0);
        waitFor(() -> {
            recent.scrollToPosition(count(recent) - 1);
            // At least six rows means three pages of two have loaded before the view is recreated.
            return count(recent) >= 6;
        });
        Fragment page = page(0);
        // Detaching and then attaching with commitNow destroys the fragment's view and builds it
        // again immediately, while the fragment object itself is kept.
        feeds.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        feeds.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        RecyclerView again = page.getView().findViewById(R.id.recycler_view);
        // The new list starts over from the first page: 403, 802, the same head that Recent shows
        // on first load.
        assertEquals(List.of("403", "802"), tap(again, 0).subList(0, 2));
    }

    @Test
    public void aFailedLoadMoreDropsItsLoadingRowAndSaysSo() {
        open();
        RecyclerView recent = feed(0);
        // The first page must have arrived before the backend goes down, so that only a load-more
        // request fails.
        waitFor(() -> count(recent) >= 2);
        backend.stop();
        waitFor(() -> {
            recent.scrollToPosition(count(recent) - 1);
            return "something wrong..".equals(ShadowToast.getTextOfLatestToast());
        });
        step();
        // After the failure the last row is a video row (type 0), so the loading row that had been
        // appended was removed again.
        assertEquals(0, recent.getAdapter().getItemViewType(count(recent) - 1));
    }

    @Test
    public void anEmptyPageEndsTheFeed() throws Exception {
        File data = tmp.newFile("data.json");
        // One category with three videos, so Recent receives a page of two, then a page of one,
        // then an empty page.
        Files.writeString(data.toPath(), "{categories:[{id:'1',name:'A',videos:["
                + "{id:'1',title:'a',video:'v',thumb:'t',views:1,downloads:1,likes:1,date:'1'},"
                + "{id:'2',title:'b',video:'v',thumb:'t',views:1,downloads:1,likes:1,date:'2'},"
                + "{id:'3',title:'c',video:'v',thumb:'t',views:1,downloads:1,likes:1,date:'3'}]}]}");
        Backend small = Backend.start(0, data);
        try {
            // Config.URL must point at the small backend before open(), because the feeds begin
            // loading as soon as the activity is set up.
            Config.URL = small.apiUrl();
            open();
            RecyclerView recent = feed(0);
            scrollToTheEnd(recent);
            // Each feed ends once, with one toast.
            for (int i = 0; i < 20; i++) {
                recent.scrollToPosition(count(recent) - 1);
                step();
            }
            // Three rows, all videos: the extra scrolls after the end neither load anything more
            // nor leave a loading row.
            assertEquals(3, count(recent));
            assertEquals(2, ShadowToast.shownToastCount());
        } finally {
            // Stopping in finally frees the small backend even when an assertion fails.
            small.stop();
        }
    }
}
