/*
 * Declares Retrofit calls for the Recent and Popular feeds, each answering with a bare JSON array
 * of VideoModel.
 */
package com.dalrilia.apidata;

import com.dalrilia.model.VideoModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The Recent and Popular feeds, page by page from 0; a page past the end is empty.
 */
public interface VideoApi {

    @GET("recent")
    Call<List<VideoModel>> getRecentVideo(@Query("page") String page);

    @GET("popular")
    Call<List<VideoModel>> getDownloadVideo(@Query("page") String page);
}
