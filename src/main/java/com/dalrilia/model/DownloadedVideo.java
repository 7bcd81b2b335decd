/*
 * Carries one stored row of a downloaded video, with every column as a string. Local file paths
 * take the place of the URLs in LikedVideo.
 */
package com.dalrilia.model;

/**
 * A row of the downloaded videos table.
 */
public class DownloadedVideo {
    /**
     * Has only a setter; nothing here reads it back.
     */
    private String ID;
    private String VideoID;
    private String VideoPath;
    private String ImagePath;
    /**
     * The counts are strings, as in VideoModels, so they copy across without conversion.
     */
    private String VideoDownload;
    private String VideoLiked;
    private String VideoView;
    private String VideoTitle;

    public void setID(String ID) { this.ID = ID; }
    public String getVideoID() { return VideoID; }
    public void setVideoID(String videoID) { VideoID = videoID; }
    public String getVideoPath() { return VideoPath; }
    public void setVideoPath(String videoPath) { VideoPath = videoPath; }
    public String getImagePath() { return ImagePath; }
    public void setImagePath(String imagePath) { ImagePath = imagePath; }
    public String getVideoDownload() { return VideoDownload; }
    public void setVideoDownload(String videoDownload) { VideoDownload = videoDownload; }
    public String getVideoLiked() { return VideoLiked; }
    public void setVideoLiked(String videoLiked) { VideoLiked = videoLiked; }
    public String getVideoView() { return VideoView; }
    public void setVideoView(String videoView) { VideoView = videoView; }
    public String getVideoTitle() { return VideoTitle; }
    public void setVideoTitle(String videoTitle) { VideoTitle = videoTitle; }
}
