/*
 * Lists downloaded videos with a thumbnail, title, download and view counts, and a heart that
 * toggles the video's liked status in the local database. Row taps go to the caller's listener
 * with the position. Heart taps skip the listener and read or write the database directly through
 * CheckLikedVideo, onRemoveFavourite and InserLikedVideo. The heart icon is drawn from the
 * database on every bind, so it matches likes changed on other screens once the list is rebound.
 */
package com.dalrilia.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalrilia.R;
import com.dalrilia.database_helper.database;
import com.dalrilia.model.DownloadedVideo;

import java.util.ArrayList;

public class DowloadAdapter extends RecyclerView.Adapter<DowloadAdapter.ViewHolder> {
    /**
     * One database helper per adapter, built from the same context and used both when drawing
     * hearts and when toggling them.
     */
    private database database;
    private ArrayList<DownloadedVideo> downloadedVideos;
    public DowloadAdapter(Context context, ArrayList<DownloadedVideo> downloadedVideos, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.downloadedVideos = downloadedVideos;
        this.onItemClickListener = onItemClickListener;
        this.database = new database(context);
    }

    private Context context;
    @NonNull
    @Override
    public DowloadAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video,parent,false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull DowloadAdapter.ViewHolder holder, final int position) {

        holder.bind(position, onItemClickListener);
        Glide.with(context).load(downloadedVideos.get(position).getImagePath()).into(holder.img_video_thumb);
        holder.txt_title.setText(downloadedVideos.get(position).getVideoTitle());

        Typeface typeface = Typeface.createFromAsset(context.getAssets(),"SignikaNegative-Semibold.ttf");
        holder.txt_download.setTypeface(typeface);
        holder.txt_title.setTypeface(typeface);

        // Counts are shown as the model value followed by a suffix, so a value of 12 becomes "12
        // Downloads"; no number formatting is applied.
        holder.txt_download.setText(downloadedVideos.get(position).getVideoDownload()+" Downloads");
        holder.txt_view.setText(downloadedVideos.get(position).getVideoView()+" Views");

        holder.lout_favourit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When the video is already in the liked table, the icon switches to unlike and
                // the entry is deleted. Otherwise every field of the downloaded video is copied
                // into the liked table and the icon switches to liked. Only this row's icon
                // changes; the adapter is not notified.
                if (database.CheckLikedVideo(downloadedVideos.get(position).getVideoID())){
                    holder.img_like.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_unlike));
                    database.onRemoveFavourite(downloadedVideos.get(position).getVideoID());
                }else {
                    // The argument order here (id, video path, image path, views, downloads,
                    // likes, title) must match what InserLikedVideo expects. HomeAdpater passes
                    // its fields in the same order.
                    database.InserLikedVideo(downloadedVideos.get(position).getVideoID(),downloadedVideos.get(position).getVideoPath(),downloadedVideos.get(position).getImagePath(),downloadedVideos.get(position).getVideoView(),downloadedVideos.get(position).getVideoDownload(),downloadedVideos.get(position).getVideoLiked(),downloadedVideos.get(position).getVideoTitle());
                    holder.img_like.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_liked));
                }



            }
        });

        // The icon is set on every bind, in both branches, because views are recycled. Without the
        // else branch, an unliked video could show the liked heart left over from a previous row.
        if (database.CheckLikedVideo(downloadedVideos.get(position).getVideoID())){
            holder.img_like.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_liked));

        }else {
            holder.img_like.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_unlike));
        }


    }

    @Override
    public int getItemCount() {
        return downloadedVideos.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView img_video_thumb;
        TextView txt_title;
        TextView txt_download;
        RelativeLayout lout_favourit;
        ImageView img_like;
        TextView txt_view;
        ViewHolder(View itemView) {
            super(itemView);

            img_video_thumb = itemView.findViewById(R.id.img_video_thumb);
            txt_title = itemView.findViewById(R.id.txt_title);
            txt_download = itemView.findViewById(R.id.txt_download);
            txt_view = itemView.findViewById(R.id.txt_view);
            lout_favourit = itemView.findViewById(R.id.lout_favourit);
            img_like = itemView.findViewById(R.id.img_like);

        }

        void bind(final int item, final OnItemClickListener onItemClickListener){
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(item);
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener onItemClickListener;
}
