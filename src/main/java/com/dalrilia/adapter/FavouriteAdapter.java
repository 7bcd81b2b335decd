/*
 * Lists videos the user has liked, reusing the item_video row layout that the download and home
 * lists also use. Each row shows the thumbnail, title and counts, and passes row taps to the
 * caller's listener. Its heart first unlikes the video in the local database while keeping the
 * row; a second tap then removes the row from the in-memory list. The adapter keeps the list
 * reference it was given, so removals also change the caller's list.
 */
package com.dalrilia.adapter;

import android.app.Dialog;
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
import com.dalrilia.model.LikedVideo;

import java.util.ArrayList;

public class FavouriteAdapter extends RecyclerView.Adapter<FavouriteAdapter.ViewHolder> {
    private Context context;
    private ArrayList<LikedVideo> likedVideos;
    private database database;
    private Dialog dialog;
    public FavouriteAdapter(Context context, ArrayList<LikedVideo> likedVideos, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.likedVideos = likedVideos;
        this.onItemClickListener = onItemClickListener;
        // Used to check and remove likes. This adapter never inserts likes, so a video unliked
        // here cannot be liked again from this list.
        this.database = new database(context);
    }

    @NonNull
    @Override
    public FavouriteAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video,parent,false);
        return new FavouriteAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull FavouriteAdapter.ViewHolder holder, final int position) {

        holder.bind(position, onItemClickListener);

        Glide.with(context).load(likedVideos.get(position).getImageURL()).into(holder.img_video_thumb);
        holder.txt_title.setText(likedVideos.get(position).getVideoTitle());

        // The three text views share one font, which is created from the assets on each bind.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(),"SignikaNegative-Semibold.ttf");
        holder.txt_download.setTypeface(typeface);
        holder.txt_title.setTypeface(typeface);
        holder.txt_view.setTypeface(typeface);

        holder.txt_download.setText(likedVideos.get(position).getVideoDownload()+" Downloads");
        holder.txt_view.setText(likedVideos.get(position).getVideoView()+" Views");


        holder.lout_favourit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first tap on a liked video flips the icon and deletes the like from the
                // database, but keeps the row. For example, with three rows, tapping row 1's heart
                // once still leaves three rows, with row 1 shown as unliked. Tapping it again
                // takes the else branch, and the list drops to two rows.
                if (database.CheckLikedVideo(likedVideos.get(position).getVideoID())){
                    holder.img_like.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_unlike));
                    database.onRemoveFavourite(likedVideos.get(position).getVideoID());
                }else {
                    // already unliked: drop the entry from the list
                    likedVideos.remove(position);
                    // A full refresh rebinds the remaining rows, so their click handlers capture
                    // their new, shifted positions.
                    notifyDataSetChanged();
                }

            }
        });

        // Rows are rebound after removals and recycling, so the heart state is read again from the
        // database rather than assumed to be liked.
        if (database.CheckLikedVideo(likedVideos.get(position).getVideoID())){
            holder.img_like.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_liked));

        }else {
            holder.img_like.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_unlike));
        }




    }

    @Override
    public int getItemCount() {
        return likedVideos.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView img_video_thumb;
        TextView txt_title;
        RelativeLayout lout_favourit;
        TextView txt_download;
        ImageView img_like;
        TextView txt_view;

        ViewHolder(View itemView) {
            super(itemView);

            img_video_thumb = itemView.findViewById(R.id.img_video_thumb);
            txt_title = itemView.findViewById(R.id.txt_title);
            lout_favourit = itemView.findViewById(R.id.lout_favourit);
            txt_download = itemView.findViewById(R.id.txt_download);
            img_like = itemView.findViewById(R.id.img_like);
            txt_view = itemView.findViewById(R.id.txt_view);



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
