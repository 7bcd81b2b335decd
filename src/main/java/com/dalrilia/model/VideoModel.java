/*
 * Holds one feed item that Gson fills and that can go through an intent as a Parcelable.
 */
package com.dalrilia.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video of the Recent and Popular feeds. type is "video" for a real item and "Load" for the
 * loading row that VideoAdapter shows while the next page comes.
 */
public class VideoModel implements Parcelable {
    private String id;
    private String title;
    private String video;
    private String image;
    private String thumbnail;
    private String extension;
    private String type;

    /**
     * Leaves every field except type null, which is how a marker row is built.
     */
    public VideoModel(String type) {
        this.type = type;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other shifts every value.
     */
    protected VideoModel(Parcel in) {
        id = in.readString();
        title = in.readString();
        video = in.readString();
        image = in.readString();
        thumbnail = in.readString();
        extension = in.readString();
        type = in.readString();
    }

    /**
     * Android finds this field by the name CREATOR when it rebuilds items from a parcel, such as a
     * list taken from intent extras.
     */
    public static final Creator<VideoModel> CREATOR = new Creator<VideoModel>() {
        @Override
        public VideoModel createFromParcel(Parcel in) {
            return new VideoModel(in);
        }

        @Override
        public VideoModel[] newArray(int size) {
            return new VideoModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // readString and writeString both accept null, so the marker rows with empty fields pass
        // through unchanged.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(video);
        dest.writeString(image);
        dest.writeString(thumbnail);
        dest.writeString(extension);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        // 0, as no field holds a file descriptor.
        return 0;
    }

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getVideo() { return video; }
    public String getImage() { return image; }
    public String getThumbnail() { return thumbnail; }
    public String getExtension() { return extension; }
    public String getType() { return type; }
}
