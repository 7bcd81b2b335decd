/*
 * Fetches the category list when the screen opens and shows it as tiles in four columns. A tap on
 * a tile fetches that category's videos, which fill a two-column grid below. A tap on a video puts
 * the whole list in Config.videoModels and opens ViewActivity at that video's index, so the shared
 * list must be set before that activity starts. Both requests run on Retrofit's background
 * threads, but their callbacks come back on the main thread through Client, which is why the
 * callbacks can set adapters directly.
 */
package com.dalrilia.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrilia.R;
import com.dalrilia.adapter.CategoryAdapter;
import com.dalrilia.adapter.SubCatAdpater;
import com.dalrilia.apidata.Client;
import com.dalrilia.apidata.Interface;
import com.dalrilia.model.CateGoryResponse;
import com.dalrilia.model.LanWiseVideoModel;
import com.dalrilia.model.VideoModels;
import com.dalrilia.util.Config;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Dashboard: the category tiles; a tap on a tile shows that category's videos as a grid of cards
 * below them.
 */
public class DashAct extends AppCompatActivity {

    /**
     * rv_category holds the tiles and rv_videos the grid of the chosen category; getVideos swaps
     * the second one's adapter on every tap.
     */
    RecyclerView rv_category, rv_videos;
    /**
     * Created in onCreate before any request, so getVideos can reuse it for every tap.
     */
    Interface api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_dash);

        TextView txt_title = findViewById(R.id.txt_title);
        txt_title.setTypeface(Typeface.createFromAsset(getAssets(), "SignikaNegative-Semibold.ttf"));
        rv_category = findViewById(R.id.rv_category);
        rv_videos = findViewById(R.id.rv_videos);
        // The span counts give four tiles per row and two video cards per row.
        rv_category.setLayoutManager(new GridLayoutManager(this, 4));
        rv_videos.setLayoutManager(new GridLayoutManager(this, 2));

        api = Client.getClient().create(Interface.class);
        api.getCategory("abcdef123456").enqueue(new Callback<CateGoryResponse>() {
            @Override
            public void onResponse(Call<CateGoryResponse> call, Response<CateGoryResponse> response) {
                if (response.body() != null) {
                    List<CateGoryResponse.Data> data = response.body().getData();
                    // The click callback resolves the index through the same data list the adapter
                    // shows. Position 2, for example, loads the videos of the third category.
                    rv_category.setAdapter(new CategoryAdapter(getApplicationContext(), data,
                            position -> getVideos(data.get(position).getCategory_id())));
                }
            }

            // A failed request leaves the tile grid without an adapter, so it stays empty.
            @Override
            public void onFailure(Call<CateGoryResponse> call, Throwable t) {

            }
        });

        // Opens the main screen; this is independent of the category requests.
        findViewById(R.id.lout_start).setOnClickListener(v ->
                startActivity(new Intent(getApplicationContext(), MainActivity.class)));
    }

    /**
     * Asks only for page "0" of the category. Each answer builds a new adapter, which replaces the
     * grid from any earlier tap.
     */
    private void getVideos(String categoryId) {
        api.LagWiseVideoClick("abcdef123456", categoryId, getString(R.string.App_Id), "0")
                .enqueue(new Callback<LanWiseVideoModel>() {
            @Override
            public void onResponse(Call<LanWiseVideoModel> call, Response<LanWiseVideoModel> response) {
                // A null body or any success value other than 1 leaves the previous grid in place.
                if (response.body() != null && response.body().getSuccess() == 1) {
                    // Copied into an ArrayList because Config.videoModels has that type. The
                    // lambda below captures this copy, so a later tap cannot change the list that
                    // an earlier grid opens.
                    ArrayList<VideoModels> videoModels = new ArrayList<>(response.body().getData());
                    rv_videos.setAdapter(new SubCatAdpater(videoModels, DashAct.this, position -> {
                        // The viewer reads the list from Config; the intent carries the index.
                        Config.videoModels = videoModels;
                        Intent intent = new Intent(DashAct.this, ViewActivity.class);
                        // ViewActivity reads this index with a default of 0 and scrolls to it
                        // before the first layout.
                        intent.putExtra("position", position);
                        startActivity(intent);
                    }));
                }
            }

            @Override
            public void onFailure(Call<LanWiseVideoModel> call, Throwable t) {

            }
        });
    }
}
