/*
 * Lists the videos in the liked table with FavouriteAdapter, showing either the list or a no-data
 * layout depending on whether the table has rows. The adapter receives the likedVideos list object
 * itself, and a tap turns that list into VideoModels for the viewer. The tapped position goes to
 * ViewActivity as an extra, and the converted list goes through Config.videoModels. Each resume
 * reads the table again and replaces both likedVideos and the adapter.
 */
package com.dalrilia.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrilia.R;
import com.dalrilia.activity.ViewActivity;
import com.dalrilia.adapter.FavouriteAdapter;
import com.dalrilia.database_helper.database;
import com.dalrilia.model.LikedVideo;
import com.dalrilia.model.VideoModels;
import com.dalrilia.util.Config;

import java.util.ArrayList;

public class FavouriteFrag extends Fragment {

    private Context mcontext;
    private LinearLayout lout_no_data_found;
    private RelativeLayout lout_data_found;
    private ProgressBar progress_favourite;
    private RecyclerView recyclerview_favourite;
    /**
     * Made once in onCreate from the activity; onGetLikeVideoData opens and closes the database on
     * each call.
     */
    private database database;
    private ArrayList<LikedVideo> likedVideos = new ArrayList<>();
    /**
     * Reused across taps; cleared and refilled each time a row is tapped.
     */
    ArrayList<VideoModels> videoModels = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mcontext = getActivity();
        database = new database(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favourite, container, false);

        progress_favourite = view.findViewById(R.id.progress_favourite);
        recyclerview_favourite = view.findViewById(R.id.recyclerview_favourite);
        lout_no_data_found = view.findViewById(R.id.lout_no_data_found);
        lout_data_found = view.findViewById(R.id.lout_data_found);
        recyclerview_favourite.setNestedScrollingEnabled(true);
        recyclerview_favourite.setHasFixedSize(true);
        // Vertical single-column list; setup only, rows arrive in onResume.
        recyclerview_favourite.setLayoutManager(new LinearLayoutManager(mcontext));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reread on each resume, as DownloadFrag does, so likes added or removed elsewhere show.
        likedVideos = database.onGetLikeVideoData();
        // At least one liked row: hide the progress bar and the no-data layout, then show the
        // list.
        if (likedVideos.size() > 0) {
            progress_favourite.setVisibility(View.GONE);
            lout_no_data_found.setVisibility(View.GONE);
            lout_data_found.setVisibility(View.VISIBLE);
            FavouriteAdapter adapter = new FavouriteAdapter(mcontext, likedVideos, new FavouriteAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Built at tap time from the adapter's list, which loses the rows dropped by a
                    // second heart tap, so that position indexes the same video.
                    videoModels.clear();
                    // Copies every remaining liked video in list order, so index i here is adapter
                    // position i.
                    for (int i = 0; i < likedVideos.size(); i++) {

                        VideoModels videoModes = new VideoModels();
                        // The liked table has no category or language columns, so these fields get
                        // blank strings and zero.
                        videoModes.setCategory_Id("");
                        videoModes.setCategory_logo("");
                        videoModes.setCategory_name("");
                        videoModes.setLanguage("");
                        videoModes.setLanguage_Id(0);
                        videoModes.setVideo_download(likedVideos.get(i).getVideoDownload());
                        videoModes.setVideo_Id(likedVideos.get(i).getVideoID());
                        videoModes.setVideo_like(likedVideos.get(i).getVideoLiked());
                        // The liked table's path columns, read into imageURL and videoURL, become
                        // the thumbnail and video url fields.
                        videoModes.setVideo_thumb(likedVideos.get(i).getImageURL());
                        videoModes.setVideo_title(likedVideos.get(i).getVideoTitle());
                        videoModes.setVideo_url(likedVideos.get(i).getVideoURL());
                        videoModes.setVideo_view(likedVideos.get(i).getVideoView());
                        videoModels.add(videoModes);

                    }
                    // The list reaches ViewActivity through the static Config field; only the
                    // position travels in the Intent.
                    Config.videoModels = videoModels;
                    Intent intent = new Intent(mcontext, ViewActivity.class);
                    intent.putExtra("position", position);
                    mcontext.startActivity(intent);
                }
            });
            recyclerview_favourite.setAdapter(adapter);
        } else {
            // No liked rows: hide the progress bar and the list, and show the no-data layout.
            progress_favourite.setVisibility(View.GONE);
            lout_no_data_found.setVisibility(View.VISIBLE);
            lout_data_found.setVisibility(View.GONE);
        }
    }
}
