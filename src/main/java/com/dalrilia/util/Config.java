package com.dalrilia.util;

import android.os.Environment;

import com.dalrilia.model.VideoModels;

import java.util.ArrayList;

/**
 * Values shared between screens.
 */
public class Config {
    /**
     * Base URL of the API, read from the remote setting by the splash.
     */
    public static String URL;
    /**
     * False until a category is first tapped in the Home strip.
     */
    public static boolean isSelected = false;
    /**
     * The app's folder on external storage, named after app_name as MainActivity makes it.
     */
    public static String video_folder_path = Environment.getExternalStorageDirectory() + "/Video Status";
    /**
     * The list that ViewActivity shows; the screen that opens it sets it first.
     */
    public static ArrayList<VideoModels> videoModels = new ArrayList<>();
    /**
     * The category the Home page loads: the first category's until one is chosen.
     */
    public static String CategoryID = "1";
}
