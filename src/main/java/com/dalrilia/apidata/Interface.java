/*
 * Declares the category API's GET endpoints for Retrofit, each sending its arguments as query
 * parameters on Config.URL. Every call takes the key parameter, and the video calls also take the
 * app id from resources. Answers are parsed by Gson into the model classes.
 */
package com.dalrilia.apidata;

import com.dalrilia.model.CateGoryResponse;
import com.dalrilia.model.LanWiseVideoModel;
import com.dalrilia.model.TrendingModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The category API, on Config.URL.
 */
public interface Interface {

    /**
     * The answer's data list feeds DashAct's category tiles.
     */
    @GET("category")
    Call<CateGoryResponse> getCategory(@Query("key") String key);

    /**
     * One page of a category's videos.
     */
    @GET("videos")
    Call<LanWiseVideoModel> LagWiseVideoClick(@Query("key") String key, @Query("category_id") String category_id,
                                              @Query("app_id") String app_id, @Query("page") String page);

    /**
     * A category's videos, newest first.
     */
    @GET("refresh")
    Call<LanWiseVideoModel> RefreshData(@Query("key") String key, @Query("category_id") String category_id,
                                        @Query("app_id") String app_id);

    /**
     * Same success and data shape as the category videos, parsed into TrendingModel.
     */
    @GET("trending")
    Call<TrendingModel> Trending(@Query("key") String key, @Query("app_id") String app_id, @Query("page") String page);
}
