/*
 * Loads one list of trending videos when the view is created and shows it in a vertical
 * RecyclerView. The request sends the App_Id string resource and a fixed "1". On a success value
 * of 1, each returned item is copied into videoModels and a TrendingAdpater is installed. A tap
 * publishes the list through Config.videoModels, shows a non-cancelable dialog for 1.5 seconds,
 * then opens ViewActivity at the tapped index and calls the Ads helpers. There is no
 * pull-to-refresh; the list is fetched again only when onCreateView runs again.
 */
package com.dalrilia.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrilia.R;
import com.dalrilia.activity.ViewActivity;
import com.dalrilia.adapter.TrendingAdpater;
import com.dalrilia.apidata.Client;
import com.dalrilia.apidata.Interface;
import com.dalrilia.model.TrendingModel;
import com.dalrilia.model.VideoModels;
import com.dalrilia.util.Ads;
import com.dalrilia.util.Config;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrendingFrag extends Fragment {

    Context mcontext;
    ProgressBar progress_trending;
    RecyclerView recyclerview_trending;
    /**
     * Cleared and refilled in place on each load, and handed by reference to both the adapter and
     * Config.videoModels.
     */
    ArrayList<VideoModels> videoModels = new ArrayList<>();
    int position1;
    /**
     * One dialog shared by all taps: shown on a tap and dismissed when the timer ends, and not
     * closable with back.
     */
    ProgressDialog dialog;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mcontext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trending, container, false);

        progress_trending = view.findViewById(R.id.progress_trending);
        recyclerview_trending = view.findViewById(R.id.recyclerview_trending);
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Show Ads...");
        dialog.setCancelable(false);
        // Called here and again after each launch, right after Ads.ShowFB.
        Ads.FBInter(getActivity());

        recyclerview_trending.setNestedScrollingEnabled(true);
        recyclerview_trending.setHasFixedSize(true);
        recyclerview_trending.setLayoutManager( new LinearLayoutManager(mcontext));

        Interface api = Client.getClient().create(Interface.class);
        // getString needs the fragment attached. The request is enqueued on every onCreateView, so
        // a fragment whose view is destroyed and recreated loads the list again.
        Call<TrendingModel> call = api.Trending("abcdef123456", getString(R.string.App_Id), "1");
        call.enqueue(new Callback<TrendingModel>() {
            @Override
            public void onResponse(Call<TrendingModel> call, Response<TrendingModel> response) {
                // Any other result is handled as a failure.
                if (response.body() != null && response.body().getSuccess() == 1) {
                    progress_trending.setVisibility(View.GONE);
                    // Clearing matters when the view is recreated. The fragment instance, and so
                    // this list, can outlive its view, and without the clear the new items would
                    // be appended after the old ones.
                    if (videoModels != null) {
                        videoModels.clear();
                    }
                    // Copies each item into a fresh VideoModels in server order. An empty data
                    // list leaves an empty adapter with the progress bar already hidden.
                    for (int i = 0; i < response.body().getData().size(); i++) {
                        VideoModels model = new VideoModels();
                        model.setCategory_Id(response.body().getData().get(i).getCategory_Id());
                        model.setCategory_logo(response.body().getData().get(i).getCategory_logo());
                        model.setCategory_name(response.body().getData().get(i).getCategory_name());
                        model.setLanguage(response.body().getData().get(i).getLanguage());
                        model.setLanguage_Id(response.body().getData().get(i).getLanguage_Id());
                        model.setVideo_download(response.body().getData().get(i).getVideo_download());
                        model.setVideo_Id(response.body().getData().get(i).getVideo_Id());
                        model.setVideo_like(response.body().getData().get(i).getVideo_like());
                        model.setVideo_thumb(response.body().getData().get(i).getVideo_thumb());
                        model.setVideo_title(response.body().getData().get(i).getVideo_title());
                        model.setVideo_url(response.body().getData().get(i).getVideo_url());
                        model.setVideo_view(response.body().getData().get(i).getVideo_view());
                        videoModels.add(model);
                    }
                    TrendingAdpater adpater = new TrendingAdpater(mcontext,videoModels, position ->
                    {
                        // This is the list the adapter shows, not a copy, so ViewActivity indexes
                        // exactly these rows with the tapped position.
                        Config.videoModels = videoModels;
                        position1 = position;
                        dialog.show();
                        // short delay with the ad dialog before opening the video
                        new CountDownTimer(1500, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                            }

                            @Override
                            public void onFinish() {
                                Intent intent = new Intent(mcontext, ViewActivity.class);
                                intent.putExtra("position", position);
                                dialog.dismiss();
                                mcontext.startActivity(intent);
                                Ads.ShowFB();
                                Ads.FBInter(getActivity());
                            }
                        }.start();
                    });
                    recyclerview_trending.setAdapter(adpater);
                } else {
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<TrendingModel> call, Throwable t) {
                // Only the progress bar is hidden; the list stays empty and nothing retries the
                // request.
                progress_trending.setVisibility(View.GONE);
                Toast.makeText(mcontext, "something wrong..", Toast.LENGTH_SHORT).show();
            }
        });

        return view;
    }

    /**
     * Only calls super, so the trending list is not reloaded on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
