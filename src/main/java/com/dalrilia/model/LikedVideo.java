/*
 * Carries one stored row of a liked video, with every column as a string. It holds the remote
 * URLs, whereas DownloadedVideo holds local paths.
 */
package com.dalrilia.model;

/**
 * A row of the liked videos table.
 */
public class LikedVideo {
    private String ID;
    private String VideoID;
    /**
     * A URL here, whereas DownloadedVideo stores a local path under the same role.
     */
    private String VideoURL;
    private String ImageURL;
    private String VideoDownload;
    private String VideoLiked;
    private String VideoView;
    private String VideoTitle;

    public void setID(String ID) { this.ID = ID; }
    public String getVideoID() { return VideoID; }
    public void setVideoID(String videoID) { VideoID = videoID; }
    public String getVideoURL() { return VideoURL; }
    public void setVideoURL(String videoURL) { VideoURL = videoURL; }
    public String getImageURL() { return ImageURL; }
    public void setImageURL(String imageURL) { ImageURL = imageURL; }
    public String getVideoDownload() { return VideoDownload; }
    public void setVideoDownload(String videoDownload) { VideoDownload = videoDownload; }
    public String getVideoLiked() { return VideoLiked; }
    public void setVideoLiked(String videoLiked) { VideoLiked = videoLiked; }
    public String getVideoView() { return VideoView; }
    public void setVideoView(String videoView) { VideoView = videoView; }
    public String getVideoTitle() { return VideoTitle; }
    public void setVideoTitle(String videoTitle) { VideoTitle = videoTitle; }
}
