/*
 * Lists the videos stored in the download table, reading it again on every resume so rows added
 * meanwhile appear. The rows feed DowloadAdapter and are also copied, in the same order, into a
 * list of VideoModels. Tapping a row stores that list in Config.videoModels and opens ViewActivity
 * with the tapped position, so one position indexes both lists. An empty table shows the no-data
 * layout instead.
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
import com.dalrilia.adapter.DowloadAdapter;
import com.dalrilia.database_helper.database;
import com.dalrilia.model.DownloadedVideo;
import com.dalrilia.model.VideoModels;
import com.dalrilia.util.Config;

import java.util.ArrayList;

public class DownloadFrag extends Fragment {

    private Context mcontext;
    private LinearLayout lout_no_data_found;
    private RelativeLayout lout_data_found;
    private ProgressBar progress_favourite;
    private RecyclerView recyclerview_download;
    /**
     * Made once in onCreate; each of its read calls opens and closes the database itself.
     */
    private database database;
    private ArrayList<DownloadedVideo> downloadedVideos = new ArrayList<>();
    /**
     * Rebuilt from downloadedVideos on each resume that finds rows, and handed on through Config
     * when a row is tapped.
     */
    ArrayList<VideoModels> videoModels = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        database = new database(getActivity());
        mcontext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_download, container, false);

        lout_no_data_found = view.findViewById(R.id.lout_no_data_found);
        lout_data_found = view.findViewById(R.id.lout_data_found);
        progress_favourite = view.findViewById(R.id.progress_favourite);
        recyclerview_download = view.findViewById(R.id.recyclerview_download);
        recyclerview_download.setNestedScrollingEnabled(true);
        recyclerview_download.setHasFixedSize(true);
        // Vertical single-column list; the views found here exist by the time onResume runs.
        recyclerview_download.setLayoutManager(new LinearLayoutManager(mcontext));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        downloadedVideos = database.onGetDownloadVideoData();

        if (downloadedVideos.size() > 0) {

            // Cleared first so a second resume does not append the same videos again, which would
            // break the match between adapter positions and this list.
            videoModels.clear();
            for (int i = 0; i < downloadedVideos.size(); i++) {

                VideoModels videoModes = new VideoModels();
                // The download table has no category or language columns, so these fields get
                // blank strings and zero.
                videoModes.setCategory_Id("");
                videoModes.setCategory_logo("");
                videoModes.setCategory_name("");
                videoModes.setLanguage("");
                videoModes.setLanguage_Id(0);
                videoModes.setVideo_download(downloadedVideos.get(i).getVideoDownload());
                videoModes.setVideo_Id(downloadedVideos.get(i).getVideoID());
                videoModes.setVideo_like(downloadedVideos.get(i).getVideoLiked());
                videoModes.setVideo_thumb(downloadedVideos.get(i).getImagePath());
                videoModes.setVideo_title(downloadedVideos.get(i).getVideoTitle());
                videoModes.setVideo_url(downloadedVideos.get(i).getVideoPath());
                videoModes.setVideo_view(downloadedVideos.get(i).getVideoView());
                videoModels.add(videoModes);
            }

            progress_favourite.setVisibility(View.GONE);
            lout_no_data_found.setVisibility(View.GONE);
            lout_data_found.setVisibility(View.VISIBLE);
            // A fresh adapter on every resume, built over the newly read rows.
            DowloadAdapter adapter = new DowloadAdapter(mcontext, downloadedVideos, new DowloadAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The list reaches ViewActivity through the static Config field, not the
                    // Intent; the tapped position is the only extra.
                    Config.videoModels = videoModels;

                    Intent intent = new Intent(mcontext, ViewActivity.class);
                    intent.putExtra("position", position);
                    mcontext.startActivity(intent);
                }
            });
            recyclerview_download.setAdapter(adapter);
        } else {
            // No stored downloads: the progress bar goes and the no-data layout replaces the list.
            progress_favourite.setVisibility(View.GONE);
            lout_no_data_found.setVisibility(View.VISIBLE);
            lout_data_found.setVisibility(View.GONE);
        }
    }
}
