/*
 * Drives MainActivity. It has a four-page ViewPager, a tab bar of four layouts whose backgrounds
 * switch between selected and unselected drawables, a title text, a drawer list and an ad banner.
 * assertPage checks the pager position, the title and all four tab backgrounds together, so a page
 * change must update all three. pick clicks a drawer row and returns the activity intent it
 * started, or null when the row only switches a page or shows a toast. Rows 0–3 switch pages, and
 * rows 4–8 show a toast, open WhatsaSave, share, open the policy page or open the store listing.
 */
package com.dalrilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalrilia.activity.MainActivity;
import com.dalrilia.activity.PopulerActivity;
import com.dalrilia.activity.WhatsaSave;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The main screen: pages, tab bar, header, drawer, app folder and banner. */
public class MainActivityTest extends AppTest {
    /**
     * TABS, ON, OFF and TITLES are parallel arrays indexed by page number 0–3.
     */
    private static final int[] TABS = {R.id.lout_home, R.id.lout_tred, R.id.lout_fav, R.id.lout_down};
    private static final int[] ON = {R.drawable.ic_icon_home_selected, R.drawable.ic_icon_trending_selected,
            R.drawable.ic_icon_favourite_selected, R.drawable.ic_icon_download_selected};
    private static final int[] OFF = {R.drawable.ic_icon_home_unselected, R.drawable.ic_icon_trending_unselected,
            R.drawable.ic_icon_favourite_unselected, R.drawable.ic_icon_download_unselected};
    private static final String[] TITLES = {"Home", "Trending", "Favourite", "Download"};
    private MainActivity main;
    private ViewPager pager;
    private RecyclerView drawer;

    @Before
    public void open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pager = main.findViewById(R.id.viewpager);
        drawer = main.findViewById(R.id.left_drawer);
    }

    private void assertPage(int page) {
        assertEquals(page, pager.getCurrentItem());
        assertEquals(TITLES[page], ((TextView) main.findViewById(R.id.txt_title)).getText().toString());
        for (int i = 0; i < 4; i++) {
            // getCreatedFromResId names the drawable resource a background was inflated from. Only
            // the current page's tab may show its selected icon; every other tab must show its
            // unselected icon.
            assertEquals(i == page ? ON[i] : OFF[i],
                    shadowOf(main.findViewById(TABS[i]).getBackground()).getCreatedFromResId());
        }
    }

    private Intent pick(int row) {
        row(drawer, row).performClick();
        // getNextStartedActivity also takes the intent off the queue, so each pick sees only the
        // intent its own row started.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void tabsSwipesAndBackKeepPageTitleAndTabsInStep() {
        main.findViewById(R.id.lout_fav).performClick();
        assertPage(2);
        main.findViewById(R.id.lout_tred).performClick();
        assertPage(1);
        // For pages 3, 2 and 1, back returns to page 0 instead of leaving the screen; only back on
        // page 0 finishes the activity.
        for (int page = 3; page > 0; page--) {
            pager.setCurrentItem(page);
            assertPage(page);
            main.onBackPressed();
            assertPage(0);
        }
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void headerOpensDrawerTrendingOpensPopularAndFolderIsMade() {
        // The activity creates a "Video Status" folder in external storage as part of starting up.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Video Status").isDirectory());
        main.findViewById(R.id.lout_trending).performClick();
        assertEquals(PopulerActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        DrawerLayout layout = main.findViewById(R.id.drawer_layout);
        View panel = main.findViewById(R.id.lout);
        main.findViewById(R.id.lout_navigation).performClick();
        // Robolectric draws no frames, so the drawer's slide is stepped as a frame would.
        waitFor(() -> { layout.computeScroll(); return layout.isDrawerOpen(panel); });
        // Picking a page row also closes the drawer, which the next wait checks.
        pick(2);
        waitFor(() -> { layout.computeScroll(); return !layout.isDrawerOpen(panel); });
    }

    @Test
    public void drawerRowsSwitchPages() {
        for (int page : new int[]{3, 1, 2, 0}) {
            // Rows 0–3 start no activity; they only move the pager, and in the order 3, 1, 2, 0
            // every move is a real change of page.
            assertNull(pick(page));
            assertPage(page);
        }
    }

    @Test
    public void drawerRowsOpenTheirTargets() {
        // Row 4 starts nothing and only shows a toast.
        assertNull(pick(4));
        assertEquals("Upcoming Feature", ShadowToast.getTextOfLatestToast());
        assertEquals(WhatsaSave.class.getName(), pick(5).getComponent().getClassName());
        // Row 6 starts a chooser that wraps an ACTION_SEND intent with the store listing as its
        // text.
        Intent chooser = pick(6);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.dalrilia",
                send.getStringExtra(Intent.EXTRA_TEXT));
        Intent policy = pick(7);
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https://policy.example/home", policy.getDataString());
        // While Robolectric's activity check is off, the market-scheme intent is recorded even
        // though nothing could handle it.
        assertEquals("market://details?id=com.dalrilia", pick(8).getDataString());

        ComponentName web = new ComponentName("web.browser", "web.browser.Browser");
        ShadowPackageManager pm = shadowOf(main.getPackageManager());
        pm.addActivityIfNotPresent(web);
        IntentFilter http = new IntentFilter(Intent.ACTION_VIEW);
        http.addCategory(Intent.CATEGORY_DEFAULT);
        http.addDataScheme("http");
        pm.addIntentFilterForActivity(web, http);
        // With checkActivities(true), Robolectric throws when no activity matches an intent. The
        // fake browser accepts only http, so the market intent fails and the activity falls back
        // to the http store link, which is the one that gets recorded.
        shadowOf(main.getApplication()).checkActivities(true);
        Intent store = pick(8);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.dalrilia", store.getDataString());
    }

    @Test
    public void bannerIsHiddenWhenNoAdFills() {
        View banner = main.findViewById(R.id.native_banner_ad_container);
        // With no ad fill in the test environment, the banner container ends up GONE.
        waitFor(() -> banner.getVisibility() == View.GONE);
    }
}
