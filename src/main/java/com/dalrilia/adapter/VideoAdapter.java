/*
 * Shows video thumbnails with endless loading: binding the last item asks the OnLoadMoreListener
 * for more, and an item of type "Load" renders as a loading row. Tapping a thumbnail shows a
 * non-cancelable dialog for 1.5 seconds. It then opens ActivityPlayer with the whole list and the
 * tapped position and runs the Ads calls. Callers set the listener, call
 * setMoreDataAvailable(false) when nothing is left, and call notifyDataChanged after changing the
 * list so that loading can fire again.
 */
package com.dalrilia.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalrilia.R;
import com.dalrilia.activity.ActivityPlayer;
import com.dalrilia.model.VideoModel;
import com.dalrilia.util.Ads;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<VideoModel> movies;
    Context context;
    /**
     * This is set when a load is requested and cleared only by notifyDataChanged, so at most one
     * onLoadMore is pending at a time.
     */
    boolean isLoading = false;
    boolean isMoreDataAvailable = true;

    OnLoadMoreListener loadMoreListener;
    int position1;
    ProgressDialog dialog;

    /**
     * The list must be an ArrayList, since it is cast here and later passed to
     * putParcelableArrayList; any other List type throws ClassCastException. The adapter keeps the
     * caller's list, so the caller adds items to it before calling notifyDataChanged.
     */
    public VideoAdapter(Context context, List<VideoModel> movies) {
        this.context = context;
        this.movies = (ArrayList<VideoModel>) movies;
        dialog = new ProgressDialog(context);
        dialog.setMessage("Show Ads...");
        dialog.setCancelable(false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == 0) {
            return new MovieHolder(inflater.inflate(R.layout.list_item_video, viewGroup, false));
        } else {
            return new LoadHolder(inflater.inflate(R.layout.row_load, viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // This fires when the last item binds. With 20 items, binding position 19 meets 19 >= 19
        // and requests more once, until isLoading is cleared.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        if (getItemViewType(position) == 0) {
            ((MovieHolder) viewHolder).imgThumbList.setOnClickListener(view -> {
                position1 = position;
                dialog.show();
                // The timer runs for 1500 ms with unused ticks every 1000 ms; all the work happens
                // in onFinish.
                new CountDownTimer(1500, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        Intent intent = new Intent(context, ActivityPlayer.class);
                        Bundle bundle = new Bundle();
                        // The player receives the full list, including any "Load" entries,
                        // together with the tapped position.
                        bundle.putParcelableArrayList("VideoArrayList", movies);
                        bundle.putInt("position", position);
                        intent.putExtras(bundle);
                        // The dialog is dismissed before the activity starts, and both Ads calls
                        // run after it.
                        dialog.dismiss();
                        context.startActivity(intent);
                        Ads.ShowFB();
                        Ads.FBInter(context);
                    }
                }.start();


            });
            Glide.with(context).load(movies.get(position).getImage()).into(((MovieHolder) viewHolder).imgThumbList);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Items whose type is "Load" use the loading row (1), and all others use the video row
        // (0); a null type throws here.
        return (movies.get(position).getType().equals("Load")) ? 1 : 0;
    }

    static class MovieHolder extends RecyclerView.ViewHolder {
        ImageView imgThumbList;
        CardView item_layout;

        public MovieHolder(View view) {
            super(view);
            item_layout = view.findViewById(R.id.item_layout);
            imgThumbList = view.findViewById(R.id.imgThumbList);
        }
    }

    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View v) {
            super(v);
        }
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /* notifyDataChanged - This method is to be called when the data has been set or reset*/
    public void notifyDataChanged() {
        // isLoading is cleared after the refresh, so the next bind of the last item can request
        // another page.
        notifyDataSetChanged();
        isLoading = false;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }
}
