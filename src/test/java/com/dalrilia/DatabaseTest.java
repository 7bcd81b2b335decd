/*
 * Exercises the database helper, which keeps likes and downloads in two separate tables. Rows go
 * in through InserLikedVideo and InsertDownloadVideo, presence is queried by video id through
 * CheckLikedVideo and Checkdownload, and onGetLikeVideoData and onGetDownloadVideoData read the
 * rows back in insertion order. Here each row is flattened into a pipe-joined string, so one
 * equality checks all seven columns. The tests show that a removal by id deletes only one row per
 * call even when the id repeats, and that a row in one table is never seen by the other table's
 * check.
 */
package com.dalrilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalrilia.database_helper.database;
import com.dalrilia.model.DownloadedVideo;
import com.dalrilia.model.LikedVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The likes and downloads tables. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    /**
     * A new helper is created for each test; the empty-likes assertion in the downloads test
     * relies on the store starting empty every time.
     */
    private final database db = new database(RuntimeEnvironment.getApplication());

    private List<String> likes() {
        return db.onGetLikeVideoData().stream().map((LikedVideo l) -> String.join("|", l.getVideoID(),
                l.getVideoURL(), l.getImageURL(), l.getVideoView(), l.getVideoDownload(), l.getVideoLiked(),
                l.getVideoTitle())).toList();
    }

    @Test
    public void likesAreCheckedAndRemovedOneRowAtATime() {
        db.InserLikedVideo("101", "v1.mp4", "t1.png", "1000", "200", "50", "First Glance");
        db.InserLikedVideo("101", "v2.mp4", "t2.png", "1959", "519", "115", "Heartbeat");
        db.InserLikedVideo("402", "v3.mp4", "t3.png", "4014", "606", "76", "Ocean Waves");
        assertTrue(db.CheckLikedVideo("101"));
        assertFalse(db.CheckLikedVideo("999"));
        assertFalse(db.Checkdownload("101"));
        // Column order in the joined string: id, video URL, image URL, views, downloads, likes,
        // title.
        assertEquals("101|v1.mp4|t1.png|1000|200|50|First Glance", likes().get(0));

        // Removing an id that was never stored leaves all three rows in place.
        db.onRemoveFavourite("999");
        assertEquals(3, likes().size());
        // Id 101 was stored twice. One call removes only the earlier row (v1.mp4) and keeps
        // v2.mp4, so a second call is needed before CheckLikedVideo("101") turns false.
        db.onRemoveFavourite("101");
        assertEquals(List.of("101|v2.mp4|t2.png|1959|519|115|Heartbeat",
                "402|v3.mp4|t3.png|4014|606|76|Ocean Waves"), likes());
        db.onRemoveFavourite("101");
        assertFalse(db.CheckLikedVideo("101"));
        assertTrue(db.CheckLikedVideo("402"));
    }

    @Test
    public void downloadsAreCheckedAndReadBackApartFromLikes() {
        db.InsertDownloadVideo("603", "/v/603.mp4", "/t/603.png", "4151", "751", "219", "Wrong Number");
        db.InsertDownloadVideo("201", "/v/201.mp4", "/t/201.png", "3877", "461", "245", "Rainy Evening");
        assertTrue(db.Checkdownload("201"));
        assertFalse(db.Checkdownload("999"));
        assertFalse(db.CheckLikedVideo("603"));
        assertTrue(db.onGetLikeVideoData().isEmpty());
        // Index 1 is the second insert (201), because reads keep insertion order. Download rows
        // return local paths through getVideoPath and getImagePath, where like rows return URLs.
        DownloadedVideo d = db.onGetDownloadVideoData().get(1);
        assertEquals("201|/v/201.mp4|/t/201.png|3877|461|245|Rainy Evening", String.join("|", d.getVideoID(),
                d.getVideoPath(), d.getImagePath(), d.getVideoView(), d.getVideoDownload(), d.getVideoLiked(),
                d.getVideoTitle()));
        assertEquals(2, db.onGetDownloadVideoData().size());
    }
}
