/*
 * Renders one row per entry of the unselected icon list, each with a title, an icon and an asset
 * font, and tracks one selected row. A tap on a row stores its position, reports it to the
 * caller's listener, then rebinds every row so the old row drops its highlight and the new one
 * takes the selected icon and primary color.
 */
package com.dalrilia.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrilia.R;

import java.util.ArrayList;

/**
 * Tab-style list where exactly one row, the one at selectedPosition, shows its selected icon and
 * highlight color.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {
    /**
     * Starts at 0, so the first row is highlighted before any tap; only row taps change it.
     */
    private int selectedPosition=0;
    private OnItemClickListener onItemClickListener;
    private String[] titles;
    private Context context;
    /**
     * Icon resource ids indexed by position, parallel to titles and unselected; all three need at
     * least getItemCount entries or binding a row throws an index error.
     */
    private ArrayList<Integer> selected;
    private ArrayList<Integer> unselected;

    public RecyclerAdapter(Context context, String[] titles, ArrayList<Integer> selected,ArrayList<Integer> unselected,
             OnItemClickListener onItemClickListener){

        this.context=context;
        this.titles=titles;
        this.selected=selected;
        this.unselected=unselected;
        this.onItemClickListener=onItemClickListener;

    }

    @Override
    public RecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

          View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listview_with_text_image,viewGroup,false);
          return new RecyclerAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerAdapter.ViewHolder holder,final int position) {

        // position is captured at bind time. Example: with row 0 selected, tapping row 2 sets
        // selectedPosition to 2, calls onItemClick(2), and notifyDataSetChanged rebinds all rows:
        // row 2 gets selected.get(2) and colorPrimary, row 0 falls back to unselected.get(0) and
        // color_unselected.
        holder.lout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition=position;
                onItemClickListener.onItemClick(position);
                notifyDataSetChanged();
            }
        });
        if(selectedPosition==position){
            holder.textInListView.setText(titles[position]);
            holder.imageInListView.setImageResource(selected.get(position));
            holder.textInListView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }else{
            holder.textInListView.setText(titles[position]);
            holder.imageInListView.setImageResource(unselected.get(position));
            holder.textInListView.setTextColor(context.getResources().getColor(R.color.color_unselected));

        }
        Typeface custom_font = Typeface.createFromAsset(context.getAssets(), "SignikaNegative-Semibold.ttf");

        holder.textInListView.setTypeface(custom_font);

    }

    @Override
    public int getItemCount() {
        // The row count comes from the unselected list alone.
        return unselected.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        //View for List view with text and image
        TextView textInListView;
        ImageView imageInListView;
        LinearLayout lout_item;

        public ViewHolder(View view) {
            super(view);
            textInListView = view.findViewById(R.id.textView);
            imageInListView = view.findViewById(R.id.imageView);
            lout_item = view.findViewById(R.id.lout_item);

        }
    }
    public interface OnItemClickListener {
        void onItemClick( int position);
    }


}
