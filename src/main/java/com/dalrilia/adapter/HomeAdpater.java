/*
 * Shows the main feed of videos from a list of VideoModels, each row with a thumbnail, title, view
 * and download counts, and a like heart. Row taps are forwarded to the caller's listener with the
 * position. Heart taps toggle the video in the local liked-videos database and update only that
 * row's icon. The heart state is read from the database on every bind, so it reflects likes added
 * or removed in the download or favourite lists once this list is rebound.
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
import com.dalrilia.model.VideoModels;

import java.util.ArrayList;

public class HomeAdpater extends RecyclerView.Adapter<HomeAdpater.ViewHolder> {
    private Context context;
    private ArrayList<VideoModels> videoModels;
    private database database;

    /**
     * This constructor takes the list before the context, unlike the other video adapters. The
     * list may be null, in which case the adapter reports zero rows.
     */
    public HomeAdpater(ArrayList<VideoModels> videoModels, Context context, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.videoModels = videoModels;
        this.onItemClickListener = onItemClickListener;
        this.database = new database(context);
    }

    @NonNull
    @Override
    public HomeAdpater.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video,parent,false);
        return new HomeAdpater.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final @NonNull HomeAdpater.ViewHolder holder, final int position) {


        holder.lout_favourit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A liked video is removed from the database and shown as unliked. Otherwise its
                // id, url, thumbnail, views, downloads, likes and title are saved as a new like,
                // and the icon switches to liked.
                if (database.CheckLikedVideo(videoModels.get(position).getVideo_Id())){
                    holder.img_like.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_unlike));
                    database.onRemoveFavourite(videoModels.get(position).getVideo_Id());
                }else {
                    database.InserLikedVideo(videoModels.get(position).getVideo_Id(),videoModels.get(position).getVideo_url(),videoModels.get(position).getVideo_thumb(),videoModels.get(position).getVideo_view(),videoModels.get(position).getVideo_download(),videoModels.get(position).getVideo_like(),videoModels.get(position).getVideo_title());
                    holder.img_like.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_liked));
                }

            }
        });

        // Both branches set the icon, so a recycled row never keeps the heart of the video it
        // showed before.
        if (database.CheckLikedVideo(videoModels.get(position).getVideo_Id())){
            holder.img_like.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_liked));

        }else {
            holder.img_like.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_unlike));
        }


        Glide.with(context).load(videoModels.get(position).getVideo_thumb()).into(holder.img_video_thumb);

        holder.txt_download.setText(videoModels.get(position).getVideo_download());
        holder.txt_title.setText(videoModels.get(position).getVideo_title());
        holder.bind(position, onItemClickListener);

        Typeface typeface = Typeface.createFromAsset(context.getAssets(),"SignikaNegative-Semibold.ttf");
        holder.txt_download.setTypeface(typeface);
        holder.txt_title.setTypeface(typeface);
        holder.txt_view.setTypeface(typeface);

        // These last setText calls decide what the counts show. The download text set earlier is
        // replaced here with the value plus " Downloads", so 40 becomes "40 Downloads".
        holder.txt_view.setText(videoModels.get(position).getVideo_view()+" Views");
        holder.txt_download.setText(videoModels.get(position).getVideo_download()+" Downloads");

    }

    @Override
    public int getItemCount() {
        // A null list yields 0, so RecyclerView never calls onBindViewHolder, which reads from the
        // list without a null check.
        if (videoModels != null){
            return videoModels.size();
        }else {
            return 0;
        }

    }

    class ViewHolder extends RecyclerView.ViewHolder {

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
            lout_favourit = itemView.findViewById(R.id.lout_favourit);
            img_like = itemView.findViewById(R.id.img_like);
            txt_view = itemView.findViewById(R.id.txt_view);



        }

        /**
         * The row's click handler is replaced on each bind, so the listener always receives the
         * position the view currently shows.
         */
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
