/*
 * Shows a horizontal row of categories and a vertical list of videos for the category held in
 * Config.CategoryID. Both lists are loaded with asynchronous Retrofit enqueue calls. onCreateView
 * wires the views, starts the video load for the current category and requests the categories;
 * picking a category stores its id in Config.CategoryID and runs getCategoryData again. A swipe
 * refresh goes through getRefreshData, which uses another endpoint but rebuilds the same
 * videoModels list. Tapping a video publishes that list through Config.videoModels, holds a
 * non-cancelable dialog for 1.5 seconds, then opens ViewActivity at the tapped index and calls the
 * Ads helpers.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalrilia.R;
import com.dalrilia.activity.ViewActivity;
import com.dalrilia.adapter.Cat1Adapter;
import com.dalrilia.adapter.HomeAdpater;
import com.dalrilia.apidata.Client;
import com.dalrilia.apidata.Interface;
import com.dalrilia.model.CateGoryResponse;
import com.dalrilia.model.LanWiseVideoModel;
import com.dalrilia.model.VideoModels;
import com.dalrilia.util.Ads;
import com.dalrilia.util.Config;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFrag extends Fragment {

    /**
     * Host activity stored in onCreate and shared by the layout managers, adapters, toasts and the
     * ViewActivity launch.
     */
    Context mcontext;

    RecyclerView recyclerview_cat, recyclerview_home;
    SwipeRefreshLayout refreshView;
    ProgressBar progrss_home;
    /**
     * Backing list for the video adapter. Each successful load clears and refills this one
     * instance instead of making a new list, so the adapter and Config.videoModels hold the same
     * object.
     */
    ArrayList<VideoModels> videoModels = new ArrayList<>();
    int position1;
    /**
     * One dialog is reused for every tap: shown when a video is tapped and dismissed when the 1.5
     * second timer finishes. Because it is not cancelable, the back key cannot close it early.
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

        View view = inflater.inflate(R.layout.fragment_home, container, false);

        recyclerview_cat = view.findViewById(R.id.recyclerview_cat);
        recyclerview_home = view.findViewById(R.id.recyclerview_home);
        progrss_home = view.findViewById(R.id.progrss_home);
        refreshView = view.findViewById(R.id.Refresh);
        recyclerview_home.setNestedScrollingEnabled(true);
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip a full
        // relayout on updates.
        recyclerview_home.setHasFixedSize(true);
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Show Ads...");
        dialog.setCancelable(false);
        // Called once here and again after each video launch, right after Ads.ShowFB.
        Ads.FBInter(getActivity());
        recyclerview_home.setLayoutManager(new LinearLayoutManager(mcontext));
        // Categories scroll sideways in a single row above the vertical video list.
        recyclerview_cat.setLayoutManager(new LinearLayoutManager(mcontext, LinearLayoutManager.HORIZONTAL, false));
        Interface api = Client.getClient().create(Interface.class);

        // Loads videos for whatever Config.CategoryID already holds, before the category list has
        // arrived. The value is read from Config rather than from this fragment, so it is whatever
        // was last stored there.
        getCategoryData();

        // Runs alongside the video request above; the two callbacks can arrive in either order and
        // update different views.
        api.getCategory("abcdef123456").enqueue(new Callback<CateGoryResponse>() {
            @Override
            public void onResponse(Call<CateGoryResponse> call, Response<CateGoryResponse> response) {
                // An error status brings no body, and is handled as a failure.
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                // A category tap shows the progress bar and reloads the videos; getCategoryData
                // hides the bar again on both success and failure. The id is taken from the body
                // this callback received, so the tapped position indexes the list that is actually
                // shown.
                Cat1Adapter catAdapter = new Cat1Adapter(mcontext, response.body().getData(), position -> {
                    progrss_home.setVisibility(View.VISIBLE);
                    // The category id is turned into a String before it is stored. Both
                    // LagWiseVideoClick and RefreshData then send this same value.
                    Config.CategoryID = String.valueOf(response.body().getData().get(position).getCategory_id());
                    getCategoryData();
                });
                recyclerview_cat.setAdapter(catAdapter);
            }

            @Override
            public void onFailure(Call<CateGoryResponse> call, Throwable t) {
                // Reached both on a transport error and through the null-body path above, where t
                // is null. The category row then stays empty.
                Toast.makeText(mcontext, "something wrong..", Toast.LENGTH_SHORT).show();
            }
        });

        // Both lists stay hidden until getRefreshData has an answer; a body with success 1 fills
        // them, and any other answer shows the old ones again. Either way the spinner stops.
        refreshView.setOnRefreshListener(() -> {
            recyclerview_cat.setVisibility(View.GONE);
            recyclerview_home.setVisibility(View.GONE);
            // The progress bar is hidden as well, so during a refresh the SwipeRefreshLayout
            // spinner is the only loading indicator.
            progrss_home.setVisibility(View.GONE);
            getRefreshData();
        });

        return view;
    }

    /**
     * Fetches videos for Config.CategoryID with a fixed last argument of 0 and replaces the home
     * list. It runs on first view creation and after each category tap. Each call installs a new
     * HomeAdpater rather than notifying the old one.
     */
    private void getCategoryData() {
        Interface api = Client.getClient().create(Interface.class);
        // App_Id comes from string resources. getString throws if the fragment is not attached, so
        // this must run while the fragment is added.
        Call<LanWiseVideoModel> call = api.LagWiseVideoClick("abcdef123456", Config.CategoryID, getString(R.string.App_Id), String.valueOf(0));
        call.enqueue(new Callback<LanWiseVideoModel>() {
            @Override
            public void onResponse(Call<LanWiseVideoModel> call, Response<LanWiseVideoModel> response) {
                // Any other result is handled as a failure: the progress bar goes and the current
                // list stays.
                if (response.body() != null && response.body().getSuccess() == 1) {
                    progrss_home.setVisibility(View.GONE);
                    if (videoModels != null) {
                        videoModels.clear();
                    }
                    // Each returned item is copied field by field into a fresh VideoModels,
                    // keeping server order. For example, three items give three rows; an empty
                    // data list gives an empty adapter with the progress bar already hidden.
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
                    HomeAdpater adpater = new HomeAdpater(videoModels, mcontext, position -> {
                        // Published only at tap time here, whereas getRefreshData publishes on
                        // load. It is the same list instance, so a later clear and refill also
                        // changes what Config.videoModels holds.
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
                                // The tapped adapter index goes out as the "position" extra. It
                                // matches Config.videoModels, which was set just before.
                                Intent intent = new Intent(mcontext, ViewActivity.class);
                                intent.putExtra("position", position);
                                dialog.dismiss();
                                mcontext.startActivity(intent);
                                // ShowFB runs after startActivity has been called, and FBInter is
                                // then called again, as it was in onCreateView.
                                Ads.ShowFB();
                                Ads.FBInter(getActivity());
                            }
                        }.start();
                    });
                    recyclerview_home.setAdapter(adpater);
                } else {
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<LanWiseVideoModel> call, Throwable t) {
                progrss_home.setVisibility(View.GONE);
                Toast.makeText(mcontext, "something wrong..", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Pull-to-refresh load. It sends the same category and App_Id as getCategoryData, but through
     * RefreshData and without the fourth argument. On success it also stops the spinner and shows
     * again the lists that the refresh listener hid.
     */
    private void getRefreshData() {
        Interface api = Client.getClient().create(Interface.class);
        Call<LanWiseVideoModel> call = api.RefreshData("abcdef123456", Config.CategoryID, getString(R.string.App_Id));
        call.enqueue(new Callback<LanWiseVideoModel>() {
            @Override
            public void onResponse(Call<LanWiseVideoModel> call, Response<LanWiseVideoModel> response) {
                if (response.body() != null && response.body().getSuccess() == 1) {
                    refreshView.setRefreshing(false);
                    recyclerview_cat.setVisibility(View.VISIBLE);
                    recyclerview_home.setVisibility(View.VISIBLE);
                    progrss_home.setVisibility(View.GONE);
                    if (videoModels != null) {
                        videoModels.clear();
                    }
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
                    // Set on load rather than on tap, so the list is already published when the
                    // user taps. This is the same object the adapter shows.
                    Config.videoModels = videoModels;
                    HomeAdpater adpater = new HomeAdpater(videoModels, mcontext, position -> {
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
                    recyclerview_home.setAdapter(adpater);
                } else {
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<LanWiseVideoModel> call, Throwable t) {
                refreshView.setRefreshing(false);
                recyclerview_cat.setVisibility(View.VISIBLE);
                recyclerview_home.setVisibility(View.VISIBLE);
                Toast.makeText(mcontext, "something wrong..", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Only calls super. Nothing reloads on resume, so the lists stay as last loaded until a
     * category tap or a refresh.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
