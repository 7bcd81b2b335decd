/*
 * Tests ViewActivity and ActivityPlayer, two paged video screens built on a RecyclerView of Jzvd
 * players, under Robolectric against the test backend. open() launches either screen at a start
 * position and stores the activity and its pages. player(), tap() and share() read those fields,
 * so open() must run first. The tests check that only the settled page holds Jzvd.CURRENT_JZVD and
 * that likes go to the local database. They also check that sharing downloads the clip before a
 * chooser opens, while a broken or missing download only shows a toast.
 */
package com.dalrilia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.dalrilia.activity.ActivityPlayer;
import com.dalrilia.activity.ViewActivity;
import com.dalrilia.adapter.RecyclerViewAdapter1;
import com.dalrilia.apidata.Client;
import com.dalrilia.apidata.Interface;
import com.dalrilia.apidata.ServiceGenerator;
import com.dalrilia.apidata.VideoApi;
import com.dalrilia.database_helper.database;
import com.dalrilia.model.VideoModel;
import com.dalrilia.util.Config;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

/** The video viewer (category "Love": 101 clip1, 102 clip2, 103 clip1) and the feed's player. */
public class ViewerTest extends AppTest {
    private Activity viewer;
    private RecyclerView pages;

    private <T extends Activity> T open(Class<T> type, int position, ArrayList<VideoModel> list) {
        // Downloads land in this folder, and share() reads the saved file back from it.
        Config.video_folder_path = Environment.getExternalStorageDirectory() + "/Video Status";
        Environment.getExternalStorageDirectory().mkdirs();
        // CURRENT_JZVD is static and outlives an activity, so it is reset; otherwise a player from
        // an earlier test could pass the assertSame checks.
        Jzvd.CURRENT_JZVD = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("position", position)
                .putParcelableArrayListExtra("VideoArrayList", list);
        viewer = Robolectric.buildActivity(type, intent).setup().get();
        pages = viewer.findViewById(R.id.recycler_view);
        return type.cast(viewer);
    }

    private ViewActivity openLove() throws Exception {
        Config.videoModels = new ArrayList<>(Client.getClient().create(Interface.class)
                .LagWiseVideoClick("k", "1", "a", "0").execute().body().getData());
        // No list is passed: ViewActivity shows Config.videoModels, which the like and share test
        // edits in place to change what a button downloads. Position 1 is video 102, which uses
        // clip2.
        return open(ViewActivity.class, 1, null);
    }

    private Jzvd player(int position) {
        RecyclerView.ViewHolder page = pages.findViewHolderForAdapterPosition(position);
        // Gives null when the page isn't laid out. ActivityPlayer pages hold the player under
        // videoplayer1, and ViewActivity pages under videoplayer.
        return page == null ? null : page.itemView.findViewById(
                viewer instanceof ActivityPlayer ? R.id.videoplayer1 : R.id.videoplayer);
    }

    private void tap(int id) {
        viewer.findViewById(id).performClick();
    }

    /** Taps id, then returns the shared intent from the chooser, after checking the file saved. */
    private Intent share(int id, String file, String clip) throws Exception {
        tap(id);
        // The clip downloads off the main thread, so the chooser shows up later; peek leaves the
        // intent queued for the get below.
        waitFor(() -> shadowOf(viewer).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        assertTrue(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("/" + file));
        // The downloaded copy must match the backend's media file byte for byte; that file is read
        // relative to the working directory.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/backend/media/" + clip)),
                Files.readAllBytes(new File(Config.video_folder_path, file).toPath()));
        return send;
    }

    /** A video server on 127.0.0.1 whose every answer breaks off after its first 1000 bytes. */
    private static String breaksOff() throws Exception {
        // Port 0 takes any free port. The socket listens on loopback only, with a backlog of 5.
        ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            while (true) {
                try (Socket s = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                    // Reads and drops the request headers up to the blank line before answering.
                    for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                    }
                    // The chunk header announces 3e8 hex, which is the 1000 zero bytes written
                    // next. The socket then closes without the final empty chunk, so the client
                    // gets a cut-off body.
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n3e8\r\n".getBytes());
                    s.getOutputStream().write(new byte[1000]);
                } catch (IOException e) {
                    return;
                }
            }
        });
        // Set as a daemon so the endless accept loop doesn't keep the JVM alive.
        thread.setDaemon(true);
        thread.start();
        return "http://127.0.0.1:" + server.getLocalPort() + "/clip.mp4";
    }

    /** Taps id on a video whose download fails: the message, and nothing shared. */
    private void failsToShare(int id) {
        // Cleared so that a toast from an earlier step can't end the wait.
        ShadowToast.reset();
        tap(id);
        waitFor(() -> "something wrong..".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    @Test
    public void playsTheSettledPageReleasesTheOneLeftAndBackCloses() throws Exception {
        ViewActivity activity = openLove();
        Jzvd first = player(1);
        assertSame(first, Jzvd.CURRENT_JZVD);
        assertEquals(Jzvd.STATE_PREPARING, first.state);
        // Position 1 of Love is 102, so the player loads clip2 from the backend.
        assertEquals(backend.url() + "media/clip2.mp4", first.jzDataSource.getCurrentUrl());

        pages.smoothScrollToPosition(2);
        waitFor(() -> Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD == player(2));
        assertEquals(Jzvd.STATE_PREPARING, player(2).state);
        assertEquals(backend.url() + "media/clip1.mp4", player(2).jzDataSource.getCurrentUrl());
        // The page left behind is back in STATE_NORMAL once page 2 takes over.
        assertEquals(Jzvd.STATE_NORMAL, first.state);

        Jzvd second = player(2);
        activity.onBackPressed();
        // Back releases the current player, which leaves CURRENT_JZVD null, and finishes the
        // activity.
        assertNull(Jzvd.CURRENT_JZVD);
        assertEquals(Jzvd.STATE_NORMAL, second.state);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void likesUnlikesSharesAndSendsToWhatsApp() throws Exception {
        openLove();
        database db = new database(viewer);
        // The first tap stores 102, titled Heartbeat, among the liked videos; the second tap at
        // the next step removes it.
        tap(R.id.txt_like);
        assertEquals("Heartbeat", db.onGetLikeVideoData().get(0).getVideoTitle());
        tap(R.id.txt_like);
        assertFalse(db.CheckLikedVideo("102"));
        String clip2 = Config.videoModels.get(1).getVideo_url();
        // Video 102 is pointed at the cutting-off server, and the failed share must not record a
        // download. The real URL is restored afterwards.
        Config.videoModels.get(1).setVideo_url(breaksOff());
        failsToShare(R.id.txt_share);
        assertEquals(0, db.onGetDownloadVideoData().size());
        Config.videoModels.get(1).setVideo_url(clip2);

        // The plain share names no package, so the chooser offers every app; the WhatsApp button
        // targets com.whatsapp.
        assertNull(share(R.id.txt_share, "102.mp4", "clip2.mp4").getPackage());
        assertEquals("102", db.onGetDownloadVideoData().get(0).getVideoID());
        assertEquals("com.whatsapp", share(R.id.img_whatsapp, "102.mp4", "clip2.mp4").getPackage());
        assertNull(share(R.id.txt_share, "102.mp4", "clip2.mp4").getPackage());
        // Three shares of 102 leave one download record, so repeated shares add no rows.
        assertEquals(1, db.onGetDownloadVideoData().size());

        // The backend has no media by this name and answers 404, which also ends in the toast.
        Config.videoModels.get(1).setVideo_url(backend.url() + "media/none.mp4");
        failsToShare(R.id.txt_share);
    }

    /** Recent page 0 is 403 (clip2), 802 (clip1). */
    @Test
    public void playerPlaysTheTappedVideoAndShares() throws Exception {
        ArrayList<VideoModel> recent = new ArrayList<>(
                ServiceGenerator.createService(VideoApi.class).getRecentVideo("0").execute().body());
        // Appended at position 2: id 9, pointing at media the backend doesn't have.
        recent.add(new Gson().fromJson("{id:'9',video:'" + backend.url() + "media/none.mp4',extension:'mp4',type:'video'}", VideoModel.class));
        open(ActivityPlayer.class, 1, recent);
        assertSame(player(1), Jzvd.CURRENT_JZVD);
        // Position 1 of recent page 0 is 802, which uses clip1.
        assertEquals(backend.url() + "media/clip1.mp4", player(1).jzDataSource.getCurrentUrl());
        ImageView avatar = pages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_avatar1);
        // The avatar loads after layout, so the test waits for its drawable.
        waitFor(() -> avatar.getDrawable() != null);

        assertEquals("com.whatsapp", share(R.id.img_whatsapp1, "802.mp4", "clip1.mp4").getPackage());
        assertNull(share(R.id.txt_share1, "802.mp4", "clip1.mp4").getPackage());

        pages.smoothScrollToPosition(2);
        waitFor(() -> Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD == player(2));
        // Page 2 is the added id 9, so its share fails.
        failsToShare(R.id.txt_share1);
        ((RecyclerViewAdapter1) pages.getAdapter()).videoList.set(2, new Gson().fromJson(
                "{id:'8',video:'" + breaksOff() + "',extension:'mp4',type:'video'}", VideoModel.class));
        // Entry 2 now points at the cutting-off server, so the same button fails a second way.
        failsToShare(R.id.txt_share1);
    }
}
