/*
 * Shows category names as a selectable list of text rows and reports taps to the caller. A tap
 * stores the row index in pos, raises the shared Config.isSelected flag, calls the listener, then
 * rebinds every row. On that rebind, onBindViewHolder colors the chosen row with colorPrimary and
 * the rest with text_unselected. Until a tap raises the flag, the text color is left as the layout
 * defines it.
 */
package com.dalrilia.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrilia.R;
import com.dalrilia.model.CateGoryResponse;
import com.dalrilia.util.Config;

import java.util.List;

public class Cat1Adapter extends RecyclerView.Adapter<Cat1Adapter.ViewHolder> {

    private Context context;
    private List<CateGoryResponse.Data> data;
    /**
     * Index of the last tapped row. It starts at 0 and is compared against each position only
     * while Config.isSelected is true, so if the flag is already true when this adapter is
     * created, row 0 is drawn as chosen until the first tap.
     */
    private int pos;

    public Cat1Adapter(Context context, List<CateGoryResponse.Data> data,OnItemClickListener onItemClickListener) {
        this.context = context;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public Cat1Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cat_item,parent,false);
        return new Cat1Adapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull Cat1Adapter.ViewHolder holder, int position) {
        holder.txt_cat_name.setText(data.get(position).getCategory_name());

        holder.lout_cat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pos must be set before notifyDataSetChanged so the rebind sees the new choice.
                // The full refresh is needed because the previously chosen row must also lose its
                // highlight, not only this one.
                pos = position;
                Config.isSelected = true;
                onItemClickListener.onItemClick(position);
                notifyDataSetChanged();
            }
        });

        // Both branches set a color because row views are recycled. A view that once showed the
        // chosen row would otherwise keep colorPrimary.
        if (Config.isSelected) {
            if (pos == position) {
                holder.txt_cat_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            } else {
                holder.txt_cat_name.setTextColor(context.getResources().getColor(R.color.text_unselected));
            }
        }

        Typeface typeface = Typeface.createFromAsset(context.getAssets(),"SignikaNegative-Semibold.ttf");
        holder.txt_cat_name.setTypeface(typeface);

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        TextView txt_cat_name;
        LinearLayout lout_cat;

        ViewHolder(View itemView){
            super(itemView);
            txt_cat_name = itemView.findViewById(R.id.txt_cat_name);
            lout_cat = itemView.findViewById(R.id.lout_cat);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener onItemClickListener;
}
