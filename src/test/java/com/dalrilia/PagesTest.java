/*
 * Drives the four fragments of MainActivity against the test backend and the likes-and-downloads
 * database: Home, Trending, Favourite and Download. show builds the activity once per test,
 * selects a page and returns the view of the first fragment of the requested type. Rows are
 * compared through texts, likes through the database helper, and an opened viewer through the next
 * started intent together with the static Config.videoModels list behind the tapped row. setUp
 * resets the static Config fields that Home reads, since statics persist from one test to the
 * next.
 */
package com.dalrilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.dalrilia.activity.MainActivity;
import com.dalrilia.activity.ViewActivity;
import com.dalrilia.database_helper.database;
import com.dalrilia.fragment.DownloadFrag;
import com.dalrilia.fragment.FavouriteFrag;
import com.dalrilia.fragment.HomeFrag;
import com.dalrilia.fragment.TrendingFrag;
import com.dalrilia.model.LikedVideo;
import com.dalrilia.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The four pages of MainActivity. */
public class PagesTest extends AppTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private database db;
    private String clip1, thumb1;

    @Before
    public void setUp() {
        // Category "1" is the one Home opens on; its videos (First Glance, Heartbeat, Forever
        // Yours) are what the Home tests expect.
        Config.CategoryID = "1";
        Config.isSelected = false;
        db = new database(RuntimeEnvironment.getApplication());
        // Liked rows taken from the feed store absolute media URLs, so the expected strings are
        // built from the backend's base URL.
        clip1 = backend.url() + "media/clip1.mp4";
        thumb1 = backend.url() + "media/thumb1.png";
    }

    private View show(int page, Class<? extends Fragment> type) {
        if (main == null) {
            // The controller is kept so that the Favourite test can drive the activity through
            // pause, stop and resume.
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            main = controller.get();
        }
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(page);
        // step lets the pager attach the selected fragment before the fragments are searched.
        step();
        // The pager keeps neighbouring pages alive, so several fragments exist at once; the
        // fragment is picked by type, not by position.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        // Reaching here means no fragment of the requested type is attached; the error carries the
        // class that was asked for.
        throw new AssertionError(type);
    }

    private static int icon(View row) {
        // The like icon's source resource tells liked (ic_icon_liked) from not liked
        // (ic_icon_unlike).
        return shadowOf(((ImageView) row.findViewById(R.id.img_like)).getDrawable()).getCreatedFromResId();
    }

    private static void like(View row) {
        row.findViewById(R.id.lout_favourit).performClick();
    }

    private String liked(int i) {
        LikedVideo l = db.onGetLikeVideoData().get(i);
        return String.join("|", l.getVideoID(), l.getVideoURL(), l.getImageURL(), l.getVideoView(),
                l.getVideoDownload(), l.getVideoLiked(), l.getVideoTitle());
    }

    private void assertViewerAt(int position, String title) {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(position, next.getIntExtra("position", -1));
        assertEquals(title, Config.videoModels.get(position).getVideo_title());
    }

    @Test
    public void homeShowsCategoriesAndVideosAndReloadsOnACategoryTap() {
        View home = show(0, HomeFrag.class);
        RecyclerView cats = home.findViewById(R.id.recyclerview_cat);
        RecyclerView videos = home.findViewById(R.id.recyclerview_home);
        waitFor(() -> count(cats) == 8 && count(videos) == 3);
        assertEquals("Love", texts(row(cats, 0)));
        assertEquals("Song", texts(row(cats, 7)));
        assertEquals("First Glance|1000 Views|200 Downloads|Like", texts(row(videos, 0)));
        assertEquals("Forever Yours|2918 Views|838 Downloads|Like", texts(row(videos, 2)));

        row(cats, 2).performClick();
        // The category tap reloads the video list in place. Both categories have three videos, so
        // the wait is on the first row's text and not on the count.
        waitFor(() -> texts(row(videos, 0)).equals("Empty Room|3466 Views|722 Downloads|Like"));
        assertEquals("Fading Stars|2096 Views|664 Downloads|Like", texts(row(videos, 2)));
        // The tapped category's name turns colorPrimary, and the previously selected first
        // category goes back to text_unselected.
        assertEquals(main.getColor(R.color.colorPrimary),
                ((TextView) row(cats, 2).findViewById(R.id.txt_cat_name)).getCurrentTextColor());
        assertEquals(main.getColor(R.color.text_unselected),
                ((TextView) row(cats, 0).findViewById(R.id.txt_cat_name)).getCurrentTextColor());
    }

    @Test
    public void homePullToRefreshReloadsNewestFirst() {
        View home = show(0, HomeFrag.class);
        RecyclerView videos = home.findViewById(R.id.recyclerview_home);
        waitFor(() -> count(videos) == 3);
        pullToRefresh(home);
        // While refreshing, the video list is hidden; it comes back after the reload with
        // Heartbeat first and First Glance last, the reverse of the first load's first and last
        // rows.
        assertEquals(View.GONE, videos.getVisibility());
        waitFor(() -> videos.getVisibility() == View.VISIBLE);
        assertEquals("Heartbeat|1959 Views|519 Downloads|Like", texts(row(videos, 0)));
        assertEquals("First Glance|1000 Views|200 Downloads|Like", texts(row(videos, 2)));
    }

    private static void pullToRefresh(View home) {
        // SwipeRefreshLayout.setRefreshing does not call the listener, so the refresh is fired by
        // reading the layout's private mListener field through reflection; this depends on that
        // field name in the library.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(home.findViewById(R.id.Refresh), "mListener").onRefresh();
    }

    @Test
    public void aServerThatIsDownStopsEverySpinnerAndSaysSo() {
        // The backend is stopped before any page is shown, so the very first requests of both
        // Trending and Home fail.
        backend.stop();
        View trending = show(1, TrendingFrag.class);
        waitFor(() -> trending.findViewById(R.id.progress_trending).getVisibility() == View.GONE);
        assertEquals("something wrong..", ShadowToast.getTextOfLatestToast());
        View home = show(0, HomeFrag.class);
        waitFor(() -> home.findViewById(R.id.progrss_home).getVisibility() == View.GONE);
        SwipeRefreshLayout refresh = home.findViewById(R.id.Refresh);
        // The refresh indicator is turned on by hand so that its being turned off again shows that
        // the failed refresh ended.
        refresh.setRefreshing(true);
        ShadowToast.reset();
        pullToRefresh(home);
        waitFor(() -> !refresh.isRefreshing());
        // After a failed refresh the video list is visible again rather than left hidden.
        assertEquals(View.VISIBLE, home.findViewById(R.id.recyclerview_home).getVisibility());
        assertEquals("something wrong..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anErrorStatusFromTheServerIsShownAndTheHomeRefreshEnds() {
        // A base URL under which the backend serves none of the app's requests, so the server
        // answers with an error status instead of refusing the connection.
        Config.URL = backend.url() + "none/";
        View home = show(0, HomeFrag.class);
        // Home makes several requests, and the check waits until at least three toasts have been
        // shown.
        waitFor(() -> ShadowToast.shownToastCount() >= 3);
        assertEquals(View.GONE, home.findViewById(R.id.progrss_home).getVisibility());
        assertEquals(0, count(home.findViewById(R.id.recyclerview_cat)));
        SwipeRefreshLayout refresh = home.findViewById(R.id.Refresh);
        refresh.setRefreshing(true);
        pullToRefresh(home);
        waitFor(() -> !refresh.isRefreshing());
        // An error-status refresh also ends the indicator and leaves the category list visible,
        // even though it is empty.
        assertEquals(View.VISIBLE, home.findViewById(R.id.recyclerview_cat).getVisibility());
    }

    @Test
    public void homeLikeToggleStoresThenRemovesTheLike() {
        RecyclerView videos = show(0, HomeFrag.class).findViewById(R.id.recyclerview_home);
        waitFor(() -> count(videos) == 3);
        View first = row(videos, 0);
        assertEquals(R.drawable.ic_icon_unlike, icon(first));
        like(first);
        // The first tap stores the whole row with its URLs and counts; the second tap removes it
        // by id 101.
        assertEquals("101|" + clip1 + "|" + thumb1 + "|1000|200|50|First Glance", liked(0));
        assertEquals(R.drawable.ic_icon_liked, icon(first));
        like(first);
        assertFalse(db.CheckLikedVideo("101"));
        assertEquals(R.drawable.ic_icon_unlike, icon(first));
    }

    @Test
    public void homeVideoTapShowsTheAdDialogThenTheViewer() {
        RecyclerView videos = show(0, HomeFrag.class).findViewById(R.id.recyclerview_home);
        waitFor(() -> count(videos) == 3);
        row(videos, 1).performClick();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Show Ads...", shadowOf(dialog).getMessage());
        // At 1.4 s the dialog is still up and no viewer has started; the following wait runs the
        // clock until the delayed start happens and the dialog is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(main).peekNextStartedActivity());
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertFalse(dialog.isShowing());
        assertViewerAt(1, "Heartbeat");
    }

    @Test
    public void trendingListsByViewsLikesAndOpensTheViewer() {
        RecyclerView list = show(1, TrendingFrag.class).findViewById(R.id.recyclerview_trending);
        waitFor(() -> count(list) == 10);
        // The first two rows are in descending order of views: 4151, then 4014.
        assertEquals("Wrong Number|4151 Views|751 Downloads|Like", texts(row(list, 0)));
        assertEquals("Ocean Waves|4014 Views|606 Downloads|Like", texts(row(list, 1)));
        like(row(list, 1));
        assertTrue(db.CheckLikedVideo("402"));
        row(list, 1).performClick();
        // Like Home, Trending opens the viewer only after the ad delay, so the check waits for the
        // started intent.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertViewerAt(1, "Ocean Waves");
    }

    @Test
    public void favouriteUnlikesThenDropsAndOpensTheViewer() {
        db.InserLikedVideo("101", clip1, thumb1, "1000", "200", "50", "First Glance");
        db.InserLikedVideo("402", clip1, thumb1, "4014", "606", "76", "Ocean Waves");
        RecyclerView list = show(2, FavouriteFrag.class).findViewById(R.id.recyclerview_favourite);
        assertEquals(2, count(list));
        assertEquals("Ocean Waves|4014 Views|606 Downloads|Like", texts(row(list, 1)));
        // The first tap on a favourite row removes the like from the database but leaves the row
        // in place with the unlike icon; the second tap on that row drops it from the list.
        like(row(list, 0));
        assertFalse(db.CheckLikedVideo("101"));
        assertEquals(2, count(list));
        assertEquals(R.drawable.ic_icon_unlike, icon(row(list, 0)));
        like(row(list, 0));
        assertEquals(1, count(list));
        assertEquals("Ocean Waves|4014 Views|606 Downloads|Like", texts(row(list, 0)));
        assertTrue(db.CheckLikedVideo("402"));
        row(list, 0).performClick();
        // Favourite opens the viewer at once, with no ad delay, and Config.videoModels carries the
        // stored URL as video_url.
        assertViewerAt(0, "Ocean Waves");
        assertEquals(clip1, Config.videoModels.get(0).getVideo_url());
    }

    @Test
    public void favouriteShowsALikeAddedElsewhereOnResume() {
        View page = show(2, FavouriteFrag.class);
        assertEquals(View.VISIBLE, page.findViewById(R.id.lout_no_data_found).getVisibility());
        db.InserLikedVideo("402", clip1, thumb1, "4014", "606", "76", "Ocean Waves");
        // Going through restart reaches onResume, which reads the likes again, so the like stored
        // while the page was showing now appears and the data layout replaces the empty state.
        controller.pause().stop().restart().start().resume();
        RecyclerView list = page.findViewById(R.id.recyclerview_favourite);
        assertEquals(View.VISIBLE, page.findViewById(R.id.lout_data_found).getVisibility());
        assertEquals("Ocean Waves|4014 Views|606 Downloads|Like", texts(row(list, 0)));
        // Tapping the tab resumes the page too, though the pager kept it alive beside Trending.
        show(1, TrendingFrag.class);
        // This row is stored while Favourite sits off-screen but still alive next to Trending.
        db.InserLikedVideo("603", "/v/603.mp4", "/t/603.png", "4151", "751", "219", "Wrong Number");
        list = show(2, FavouriteFrag.class).findViewById(R.id.recyclerview_favourite);
        assertEquals(2, count(list));
        assertEquals("Wrong Number|4151 Views|751 Downloads|Like", texts(row(list, 1)));
    }

    @Test
    public void downloadListsRowsLikesAndOpensTheViewer() {
        db.InsertDownloadVideo("101", "/v/101.mp4", "/t/101.png", "1000", "200", "50", "First Glance");
        db.InsertDownloadVideo("603", "/v/603.mp4", "/t/603.png", "4151", "751", "219", "Wrong Number");
        RecyclerView list = show(3, DownloadFrag.class).findViewById(R.id.recyclerview_download);
        // Downloads appear in insertion order, so 603 is row 1.
        assertEquals(2, count(list));
        assertEquals("Wrong Number|4151 Views|751 Downloads|Like", texts(row(list, 1)));
        like(row(list, 1));
        // Liking a download row copies its local paths into the likes table, the same seven
        // columns in the same order.
        assertEquals("603|/v/603.mp4|/t/603.png|4151|751|219|Wrong Number", liked(0));
        row(list, 1).performClick();
        assertViewerAt(1, "Wrong Number");
        // The viewer's list is built from the downloads, with the local paths placed in video_url
        // and video_thumb.
        assertEquals("/v/603.mp4", Config.videoModels.get(1).getVideo_url());
        assertEquals("/t/603.png", Config.videoModels.get(1).getVideo_thumb());
    }

    @Test
    public void emptyStoreShowsTheEmptyStates() {
        // The empty-state checks rely on the database starting empty in each test.
        for (int page = 2; page <= 3; page++) {
            View view = show(page, page == 2 ? FavouriteFrag.class : DownloadFrag.class);
            assertEquals(View.VISIBLE, view.findViewById(R.id.lout_no_data_found).getVisibility());
            assertEquals(View.GONE, view.findViewById(R.id.lout_data_found).getVisibility());
        }
    }
}
