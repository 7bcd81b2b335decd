/*
 * Lists trending videos as cards, each showing a thumbnail, download and view counts, a title and
 * a like button. Tapping a card passes its position to the OnItemClickListener given to the
 * constructor. Tapping the favourite area toggles the video's row in the local database helper and
 * swaps the heart icon, which is also re-read from the database on every bind.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalrilia.R;
import com.dalrilia.database_helper.database;
import com.dalrilia.model.VideoModels;

import java.util.ArrayList;

public class TrendingAdpater extends RecyclerView.Adapter<TrendingAdpater.ViewHolder> {
    private Context context;
    private OnItemClickListener onItemClickListener;
    private ArrayList<VideoModels> data;
    private database database;
    private Dialog dialog;

    /**
     * The callback receives only the adapter position, so the caller must index the same list it
     * passed to this adapter.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public TrendingAdpater(Context context, ArrayList<VideoModels> data, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        this.data = data;
        database = new database(context);
    }

    @Override
    public TrendingAdpater.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View postView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
        return new ViewHolder(postView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Glide is tied to the adapter's context, so loads follow that context's lifecycle.
        Glide.with(context).load(data.get(position).getVideo_thumb()).into(holder.img_video_thumb);
        // Counts are shown as stored with a suffix; for example, 120 becomes "120 Downloads".
        holder.txt_download.setText(data.get(position).getVideo_download() + " Downloads");
        holder.txt_view.setText(data.get(position).getVideo_view() + " Views");
        holder.txt_title.setText(data.get(position).getVideo_title());
        holder.bind(position, onItemClickListener);
        // The font is loaded from assets again on every bind, and the file must exist in assets or
        // createFromAsset throws.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "SignikaNegative-Semibold.ttf");
        holder.txt_download.setTypeface(tf);
        holder.txt_title.setTypeface(tf);
        holder.txt_view.setTypeface(tf);
        // The icon is set from the database on each bind because a recycled row would otherwise
        // keep another video's like state.
        if (database.CheckLikedVideo(data.get(position).getVideo_Id())) {
            holder.img_like.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_liked));
        } else {
            holder.img_like.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_unlike));
        }
        holder.lout_favourit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle uses the stored state. A liked id is removed and shows the unlike
                // icon; otherwise every field of the item is inserted and the liked icon is shown.
                if (database.CheckLikedVideo(data.get(position).getVideo_Id())) {
                    holder.img_like.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_unlike));
                    database.onRemoveFavourite(data.get(position).getVideo_Id());
                } else {
                    database.InserLikedVideo(data.get(position).getVideo_Id(), data.get(position).getVideo_url(),
                            data.get(position).getVideo_thumb(), data.get(position).getVideo_view(),
                            data.get(position).getVideo_download(), data.get(position).getVideo_like(),
                            data.get(position).getVideo_title());
                    holder.img_like.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_liked));
                }
            }
        });
    }

    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        if (data != null) {
            return data.size();
        } else {
            return 0;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_video_thumb, img_like;
        TextView txt_download, txt_title, txt_view;
        RelativeLayout lout_favourit;

        ViewHolder(View itemView) {
            super(itemView);
            this.img_video_thumb = itemView.findViewById(R.id.img_video_thumb);
            this.txt_title = itemView.findViewById(R.id.txt_title);
            this.txt_download = itemView.findViewById(R.id.txt_download);
            this.lout_favourit = itemView.findViewById(R.id.lout_favourit);
            this.img_like = itemView.findViewById(R.id.img_like);
            this.txt_view = itemView.findViewById(R.id.txt_view);
        }

        /**
         * Each bind replaces the row's click listener with one bound to the new position.
         */
        void bind(final int position, final OnItemClickListener onItemClickListener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(position);
                }
            });
        }
    }
}
