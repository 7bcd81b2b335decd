/*
 * A two-column grid of videos fetched page by page from VideoApi. The string argument picks the
 * recent listing or the download-based one. load fetches page 0 into an empty list, and each
 * load-more signal from VideoAdapter fetches the next page, up to page 10. The movies list is
 * shared with the adapter, so each change to it is followed by a notify call. While a later page
 * is loading, a VideoModel built with "Load" sits at the end of the list as a placeholder row
 * until the response or failure arrives.
 */
package com.dalrilia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrilia.R;
import com.dalrilia.adapter.VideoAdapter;
import com.dalrilia.apidata.ServiceGenerator;
import com.dalrilia.apidata.VideoApi;
import com.dalrilia.model.VideoModel;
import com.dalrilia.util.VerticalLineDecorator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContentFragment extends Fragment {

    /**
     * Bundle key for the category string passed to newInstance.
     */
    private static final String ARG_PARAM1 = "param1";
    List<VideoModel> movies;
    RecyclerView recyclerView;
    VideoAdapter adapter;
    VideoApi api;
    ProgressBar progress;
    /**
     * Page last requested: 0 for the first load, raised by one before each load-more request.
     */
    int index = 0;
    Context context;
    /**
     * Read in onCreate. load and loadMore call equalsIgnoreCase on it, so the fragment needs this
     * argument, as newInstance supplies.
     */
    private String mParam1;

    public ContentFragment() {
    }

    public static ContentFragment newInstance(String param1) {
        ContentFragment fragment = new ContentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_content, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        context = getActivity();

        recyclerView = view.findViewById(R.id.recycler_view);
        progress = view.findViewById(R.id.progress);

        recyclerView.setHasFixedSize(true);
        // Two columns, matching the span of the VerticalLineDecorator added below.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));

        movies = new ArrayList<>();
        adapter = new VideoAdapter(getActivity(), movies);

        adapter.setLoadMoreListener(new VideoAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page request runs from the view's message queue rather than inside the
                // adapter's own callback, where the list is changed right away.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        index++;
                        // Pages 1 to 10 are fetched. On the eleventh signal index becomes 11 and
                        // only the toast shows; index keeps rising on later signals, so each one
                        // repeats the toast.
                        if (index <= 10) {
                            loadMore(index);
                        } else {
                            Toast.makeText(context, "No More Data Available", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
        recyclerView.addItemDecoration(new VerticalLineDecorator(2));
        recyclerView.setAdapter(adapter);

        // One service instance per created view, used by both load and loadMore.
        api = ServiceGenerator.createService(VideoApi.class);

        // Initial page: index starts again at 0 with the new, empty list, also when the view is
        // made again.
        index = 0;
        load(index);
    }

    /**
     * Fetches the first page and appends it to movies. If the category is neither value below,
     * call stays null, no request is sent, and the progress bar stays visible.
     */
    private void load(int index) {

        Call<List<VideoModel>> call = null;


        if (mParam1.equalsIgnoreCase("Recent")) {
            // The page goes to the API as its decimal string, e.g. 0 becomes "0".
            call = api.getRecentVideo(String.valueOf(index));

        } else if (mParam1.equalsIgnoreCase("Popular")) {

            call = api.getDownloadVideo(String.valueOf(index));
        }
        if (call != null) {
            call.enqueue(new Callback<List<VideoModel>>() {
                @Override
                public void onResponse(Call<List<VideoModel>> call, Response<List<VideoModel>> response) {
                    if (response.isSuccessful()) {
                        // The progress bar is hidden on a successful response or on failure; a
                        // non-successful HTTP response counts as a failure.
                        progress.setVisibility(View.GONE);
                        // The page body is appended as returned, with no placeholder to remove on
                        // this first load.
                        movies.addAll(response.body());
                        adapter.notifyDataChanged();
                    } else {
                        onFailure(call, null);
                    }
                }

                @Override
                public void onFailure(Call<List<VideoModel>> call, Throwable t) {
                    progress.setVisibility(View.GONE);
                }
            });
        }
    }

    public void loadMore(int index) {
        //add loading progress view
        movies.add(new VideoModel("Load"));
        // Only the placeholder's slot is announced, so the grid adds the loading row without
        // rebinding the rest.
        adapter.notifyItemInserted(movies.size() - 1);

        Call<List<VideoModel>> call = null;


        if (mParam1.equalsIgnoreCase("Recent")) {
            call = api.getRecentVideo(String.valueOf(index));

        } else if (mParam1.equalsIgnoreCase("Popular")) {

            call = api.getDownloadVideo(String.valueOf(index));
        }

        if (call != null) {
            call.enqueue(new Callback<List<VideoModel>>() {
                @Override
                public void onResponse(Call<List<VideoModel>> call, Response<List<VideoModel>> response) {

                    if (response.isSuccessful()) {

                        // Assumes the last item is still the placeholder.
                        movies.remove(movies.size() - 1);
                        List<VideoModel> result = response.body();
                        // An empty page ends the feed: setMoreDataAvailable(false) tells the
                        // adapter to stop asking, and the user gets a toast.
                        if (result.size() > 0) {

                            movies.addAll(result);
                        } else {
                            adapter.setMoreDataAvailable(false);
                            Toast.makeText(context, "No More Data Available", Toast.LENGTH_LONG).show();
                        }
                        // One notify covers both the placeholder removal and any appended rows.
                        adapter.notifyDataChanged();
                    } else {
                        onFailure(call, null);
                    }
                }

                @Override
                public void onFailure(Call<List<VideoModel>> call, Throwable t) {
                    // The placeholder goes, and the feed ends here with a message rather than
                    // asking again at once for a page that just failed.
                    movies.remove(movies.size() - 1);
                    adapter.setMoreDataAvailable(false);
                    Toast.makeText(context, "something wrong..", Toast.LENGTH_SHORT).show();
                    adapter.notifyDataChanged();
                }
            });
        }
    }
}
