/*
 * Holds one category video as parsed by Gson, whose field names must match the API's keys exactly,
 * capitals included. Counts stay strings, and only Language_Id is an int. The class does not
 * implement Parcelable, which is why DashAct hands the list to ViewActivity through
 * Config.videoModels rather than in the intent.
 */
package com.dalrilia.model;

/**
 * One video of the category API. Counts are strings, as the API sends them and the database
 * stores them.
 */
public class VideoModels {
    private String Category_Id;
    private String Category_logo;
    private String Category_name;
    private String Language;
    /**
     * The only numeric field; a JSON value here that is not a number fails the parse.
     */
    private int Language_Id;
    private String Video_download;
    private String Video_Id;
    private String Video_like;
    private String Video_thumb;
    private String Video_title;
    /**
     * The address the player streams.
     */
    private String Video_url;
    private String Video_view;

    public String getCategory_Id() { return Category_Id; }
    public void setCategory_Id(String category_Id) { Category_Id = category_Id; }
    public String getCategory_logo() { return Category_logo; }
    public void setCategory_logo(String category_logo) { Category_logo = category_logo; }
    public String getCategory_name() { return Category_name; }
    public void setCategory_name(String category_name) { Category_name = category_name; }
    public String getLanguage() { return Language; }
    public void setLanguage(String language) { Language = language; }
    public int getLanguage_Id() { return Language_Id; }
    public void setLanguage_Id(int language_Id) { Language_Id = language_Id; }
    public String getVideo_download() { return Video_download; }
    public void setVideo_download(String video_download) { Video_download = video_download; }
    public String getVideo_Id() { return Video_Id; }
    public void setVideo_Id(String video_Id) { Video_Id = video_Id; }
    public String getVideo_like() { return Video_like; }
    public void setVideo_like(String video_like) { Video_like = video_like; }
    public String getVideo_thumb() { return Video_thumb; }
    public void setVideo_thumb(String video_thumb) { Video_thumb = video_thumb; }
    public String getVideo_title() { return Video_title; }
    public void setVideo_title(String video_title) { Video_title = video_title; }
    public String getVideo_url() { return Video_url; }
    public void setVideo_url(String video_url) { Video_url = video_url; }
    public String getVideo_view() { return Video_view; }
    public void setVideo_view(String video_view) { Video_view = video_view; }
}
