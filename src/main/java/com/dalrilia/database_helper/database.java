/*
 * Keeps two SQLite tables with the same columns, one for downloaded videos and one for liked
 * videos. It offers reads of a whole table, inserts, lookups by video id, and one removal from the
 * liked table. Every column except id is TEXT, so counts such as views and likes go in and come
 * out as strings. Each read, check and removal opens the database, runs its query, closes the
 * cursor and then closes the database. DownloadFrag and FavouriteFrag call the two read methods
 * from onResume.
 */
package com.dalrilia.database_helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dalrilia.model.DownloadedVideo;
import com.dalrilia.model.LikedVideo;

import java.util.ArrayList;

public class database extends SQLiteOpenHelper {
    /**
     * SQLiteOpenHelper compares this number with the version stored in the file; raising it makes
     * the framework call onUpgrade on the next open.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "HindiVideoStatus";
    /**
     * Column names shared by both tables and by every query below. The tables declare their
     * columns in a different order from the insert parameters, so the names, not positions, tie
     * values to columns.
     */
    private static final String ID = "id";
    private static final String VIDEOID = "videoid";
    private static final String VIDEOPATH = "videopath";
    private static final String IMAGEPATH = "imagepath";
    private static final String VIDEOTITLE = "videotitle";
    private static final String VIDEOLIKED = "liked";
    private static final String VIDEOVIEW = "views";
    private static final String VIDEODOWNLOAD = "download";
    private static final String TABLE_DOWNLOAD_VIDEO = "tbl_download";
    private static final String TABLE_LIKE_VIDEO = "tbl_liked";

    public database(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both tables get the same eight columns. id is INTEGER PRIMARY KEY, so SQLite assigns it
        // when a row is inserted without one, as every insert here does. Nothing is unique on
        // videoid, so the same video can be stored twice.
        String CREATE_TABLE_DOWNLOAD = "CREATE TABLE " + TABLE_DOWNLOAD_VIDEO + "(" + ID + " INTEGER PRIMARY KEY," + VIDEOID + " TEXT," + VIDEOPATH + " TEXT," + VIDEOLIKED + " TEXT," + VIDEOVIEW + " TEXT," + VIDEODOWNLOAD + " TEXT," + VIDEOTITLE + " TEXT," + IMAGEPATH + " TEXT)";
        db.execSQL(CREATE_TABLE_DOWNLOAD);
        String CREATE_TABLE_LIKED = "CREATE TABLE " + TABLE_LIKE_VIDEO + "(" + ID + " INTEGER PRIMARY KEY," + VIDEOID + " TEXT," + VIDEOPATH + " TEXT," + VIDEOLIKED + " TEXT," + VIDEOVIEW + " TEXT," + VIDEODOWNLOAD + " TEXT," + VIDEOTITLE + " TEXT," + IMAGEPATH + " TEXT)";
        db.execSQL(CREATE_TABLE_LIKED);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    /**
     * Returns every download row as a DownloadedVideo, in the order SQLite gives them. An empty
     * table yields an empty list, not null, and the database is closed before returning.
     */
    public ArrayList<DownloadedVideo> onGetDownloadVideoData() {
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_DOWNLOAD_VIDEO;
        Cursor cursor = db.rawQuery(selectQuery, null);
        ArrayList<DownloadedVideo> downloadArrayList = new ArrayList<>();
        if (cursor.getCount() > 0) {
            // The cursor starts before the first row and moveToNext comes first in each pass, so
            // pass a reads row a. getString on the integer id yields its text form, e.g. 3 becomes
            // "3".
            for (int a = 0; a < cursor.getCount(); a++) {
                cursor.moveToNext();
                DownloadedVideo downVideo = new DownloadedVideo();
                downVideo.setID
                        (cursor.getString(cursor.getColumnIndex(ID)));
                downVideo.setVideoID
                        (cursor.getString(cursor.getColumnIndex(VIDEOID)));
                downVideo.setVideoPath
                        (cursor.getString(cursor.getColumnIndex(VIDEOPATH)));
                downVideo.setImagePath
                        (cursor.getString(cursor.getColumnIndex(IMAGEPATH)));
                downVideo.setVideoDownload
                        (cursor.getString(cursor.getColumnIndex(VIDEODOWNLOAD)));
                downVideo.setVideoLiked
                        (cursor.getString(cursor.getColumnIndex(VIDEOLIKED)));
                downVideo.setVideoView
                        (cursor.getString(cursor.getColumnIndex(VIDEOVIEW)));
                downVideo.setVideoTitle
                        (cursor.getString(cursor.getColumnIndex(VIDEOTITLE)));
                downloadArrayList.add(downVideo);
            }
        }
        cursor.close();
        db.close();
        return downloadArrayList;
    }

    /**
     * Same walk as onGetDownloadVideoData but over the liked table; the path columns land in
     * setVideoURL and setImageURL.
     */
    public ArrayList<LikedVideo> onGetLikeVideoData() {
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_LIKE_VIDEO;
        Cursor cursor = db.rawQuery(selectQuery, null);
        ArrayList<LikedVideo> likedVideos = new ArrayList<>();
        if (cursor.getCount() > 0) {
            for (int a = 0; a < cursor.getCount(); a++) {
                cursor.moveToNext();
                LikedVideo likedVideo = new LikedVideo();
                likedVideo.setID
                        (cursor.getString(cursor.getColumnIndex(ID)));
                likedVideo.setVideoID
                        (cursor.getString(cursor.getColumnIndex(VIDEOID)));
                likedVideo.setVideoURL
                        (cursor.getString(cursor.getColumnIndex(VIDEOPATH)));
                likedVideo.setImageURL
                        (cursor.getString(cursor.getColumnIndex(IMAGEPATH)));
                likedVideo.setVideoDownload
                        (cursor.getString(cursor.getColumnIndex(VIDEODOWNLOAD)));
                likedVideo.setVideoLiked
                        (cursor.getString(cursor.getColumnIndex(VIDEOLIKED)));
                likedVideo.setVideoView
                        (cursor.getString(cursor.getColumnIndex(VIDEOVIEW)));
                likedVideo.setVideoTitle
                        (cursor.getString(cursor.getColumnIndex(VIDEOTITLE)));
                likedVideos.add(likedVideo);
            }
        }
        cursor.close();
        db.close();
        return likedVideos;
    }

    /**
     * Adds one download row mapping view, downloadcount and Likedcount to the views, download and
     * liked columns. Nothing here refuses a videoid that is already stored; Checkdownload answers
     * that question. The row id returned by insert is not used.
     */
    public void InsertDownloadVideo(String Videoid, String videourl, String thumburl,
                                    String view, String downloadcount,
                                    String Likedcount, String videotitle) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(VIDEOID, Videoid);
        values.put(VIDEOPATH, videourl);
        values.put(IMAGEPATH, thumburl);
        values.put(VIDEOVIEW, view);
        values.put(VIDEODOWNLOAD, downloadcount);
        values.put(VIDEOLIKED, Likedcount);
        values.put(VIDEOTITLE, videotitle);
        db.insert(TABLE_DOWNLOAD_VIDEO, null, values);
    }

    /**
     * The liked-table counterpart of InsertDownloadVideo, with the same parameter-to-column
     * mapping; a repeated videoid gives a second row, which CheckLikedVideo can detect beforehand.
     */
    public void InserLikedVideo(String Videoid, String videourl, String thumburl,
                                String view, String downloadcount,
                                String Likedcount, String videotitle) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(VIDEOID, Videoid);
        values.put(VIDEOPATH, videourl);
        values.put(IMAGEPATH, thumburl);
        values.put(VIDEOVIEW, view);
        values.put(VIDEODOWNLOAD, downloadcount);
        values.put(VIDEOLIKED, Likedcount);
        values.put(VIDEOTITLE, videotitle);
        db.insert(TABLE_LIKE_VIDEO, null, values);
    }

    /**
     * Deletes by the table's own id rather than by videoid. It finds the rows for the video, takes
     * the id of the first, and deletes that one row, so if a video was liked twice, each call
     * removes one of its rows.
     */
    public void onRemoveFavourite(String VideoId) {
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_LIKE_VIDEO + " WHERE videoid = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(VideoId)});
        cursor.moveToNext();
        String dropId = "0";
        // moveToFirst rewinds after the moveToNext above, so the first matching row is read
        // whichever way that call went. With no match, dropId keeps its initial value.
        if (cursor.moveToFirst()) {
            dropId = cursor.getString(cursor.getColumnIndex(ID));
        }
        cursor.close();
        String removequert = "DELETE FROM " + TABLE_LIKE_VIDEO + " WHERE id='" + dropId + "'";
        db.execSQL(removequert);
        db.close();
    }

    /**
     * True when at least one download row has this videoid; only the row count is used, no column
     * is read.
     */
    public boolean Checkdownload(String VideoId) {
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_DOWNLOAD_VIDEO + " " + " WHERE videoid = ? ";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(VideoId)});
        if (cursor.getCount() > 0) {
            cursor.close();
            db.close();
            return true;
        } else {
            cursor.close();
            db.close();
            return false;
        }
    }

    /**
     * Same test on the liked table; the count is also written to the verbose log under the tag
     * "getcountt".
     */
    public boolean CheckLikedVideo(String VideoId) {
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_LIKE_VIDEO + " " + " WHERE videoid = ? ";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(VideoId)});
        Log.v("getcountt", cursor.getCount() + "");
        if (cursor.getCount() > 0) {
            cursor.close();
            db.close();
            return true;
        } else {
            cursor.close();
            db.close();
            return false;
        }
    }
}
