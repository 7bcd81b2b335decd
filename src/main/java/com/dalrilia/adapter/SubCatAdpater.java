/*
 * Lists video cards with a thumbnail, title, download and view counts and a like button, and
 * reports row taps to a caller-supplied listener by position. Like state lives in a local
 * database: each bind checks whether the video id is stored to pick the icon, and each tap on the
 * favourite area checks the store again, then removes or inserts the record and swaps the icon
 * directly.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalrilia.R;
import com.dalrilia.database_helper.database;
import com.dalrilia.model.VideoModels;

import java.util.ArrayList;

public class SubCatAdpater  extends RecyclerView.Adapter<SubCatAdpater.ViewHolder> {

    private Context context;
    private OnItemClickListener onItemClickListener;
    private ArrayList<VideoModels> videoModels;
    /**
     * One helper per adapter, built from the constructor's context and shared by every bind and
     * like tap.
     */
    private database database;
    public SubCatAdpater(ArrayList<VideoModels> videoModels,Context context,OnItemClickListener onItemClickListener){
        this.context=context;
        this.videoModels=videoModels;
        this.onItemClickListener=onItemClickListener;
        database = new database(context);
    }
    @Override
    public SubCatAdpater.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_video,viewGroup,false);
        return new SubCatAdpater.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        Glide.with(context).load(videoModels.get(position).getVideo_thumb()).into(holder.img_video_thumb);
        // Counts are shown with a suffix; a download count of 12 appears as "12 Downloads".
        holder.txt_download.setText(videoModels.get(position).getVideo_download()+" Downloads");
        holder.txt_title.setText(videoModels.get(position).getVideo_title());
        holder.txt_view.setText(videoModels.get(position).getVideo_view()+" Views");

        // Must run on every bind, since a recycled holder otherwise keeps the listener with its
        // previous position.
        holder.bind(position, onItemClickListener);

        Typeface custom_font = Typeface.createFromAsset(context.getAssets(), "SignikaNegative-Semibold.ttf");

        holder.txt_download.setTypeface(custom_font);
        holder.txt_view.setTypeface(custom_font);
        holder.txt_title.setTypeface(custom_font);




        // Reading the stored state on every bind keeps a recycled row from showing the previous
        // video's like icon.
        if (database.CheckLikedVideo(videoModels.get(position).getVideo_Id())) {
            holder.img_like.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_liked));
        } else {
            holder.img_like.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_unlike));

        }

        holder.lout_favourit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check is repeated at tap time rather than trusting the icon, so the toggle
                // follows the database. Only this holder's icon changes; no notify call runs, so
                // other rows showing the same id keep their icon until rebound.
                if (database.CheckLikedVideo(videoModels.get(position).getVideo_Id())) {
                    holder.img_like.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_unlike));
                    database.onRemoveFavourite(videoModels.get(position).getVideo_Id());
                } else {
                    // A like stores the full record from the model at this position: id, URL,
                    // thumbnail, view, download and like counts, and title.
                    database.InserLikedVideo(videoModels.get(position).getVideo_Id(), videoModels.get(position).getVideo_url(),
                            videoModels.get(position).getVideo_thumb(), videoModels.get(position).getVideo_view(), videoModels.get(position).getVideo_download(), videoModels.get(position).getVideo_like()
                            ,videoModels.get(position).getVideo_title()
                    );

                    holder.img_like.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_liked));

                }


            }
        });




    }

    @Override
    public int getItemCount() {
        // A null list yields an empty list instead of an error.
        if (videoModels != null)
            return videoModels.size();
        else return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView img_video_thumb;
        TextView txt_download,txt_title;
TextView txt_view;
        RelativeLayout lout_favourit;

        ImageView img_like;

        ViewHolder(View itemView) {
           super(itemView);
           img_video_thumb = itemView.findViewById(R.id.img_video_thumb);
            txt_title=itemView.findViewById(R.id.txt_title);
           txt_download = itemView.findViewById(R.id.txt_download);
           lout_favourit=itemView.findViewById(R.id.lout_favourit);

            img_like=itemView.findViewById(R.id.img_like);
            txt_view = itemView.findViewById(R.id.txt_view);



       }
        /**
         * position is fixed when bind runs, so the click reports the row as last bound.
         */
        void bind(final int position, final OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position);
                }
            });
        }

    }
    public interface OnItemClickListener {
        void onItemClick( int position);
    }

}
