/*
 * Lists categories as tiles, each with a name and a background picked by position from a fixed set
 * of eight drawables loaded once in the constructor. Binding sets the name, the font and the
 * background, and attaches a click handler that passes the row position to the listener supplied
 * by the caller. Unlike the text-only category list in Cat1Adapter, it keeps no selection state
 * and never changes a row's look after a tap.
 */
package com.dalrilia.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrilia.R;
import com.dalrilia.model.CateGoryResponse;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    private Context applicationContext;
    private List<CateGoryResponse.Data> data;
    /**
     * Backgrounds are indexed by adapter position: entry 0 is used for row 0 and entry 7 for row
     * 7. The data list must therefore have no more than eight rows, since a ninth row would index
     * past the end of this list.
     */
    private ArrayList<Drawable> drawables = new ArrayList<>();

    public CategoryAdapter(Context applicationContext, List<CateGoryResponse.Data> data,OnItemClickListener onItemClickListener) {
        this.applicationContext = applicationContext;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
        // The order of these adds fixes which tile gets which background, so reordering them or
        // reordering the category data changes the pairing of names and pictures.
        drawables.add(applicationContext.getResources().getDrawable(R.drawable.ic_love));
        drawables.add(applicationContext.getResources().getDrawable(R.drawable.ic_romntic));
        drawables.add(applicationContext.getResources().getDrawable(R.drawable.ic_sad));
        drawables.add(applicationContext.getResources().getDrawable(R.drawable.ic_fullscreen));
        drawables.add(applicationContext.getResources().getDrawable(R.drawable.ic_attitude));
        drawables.add(applicationContext.getResources().getDrawable(R.drawable.ic_funny));
        drawables.add(applicationContext.getResources().getDrawable(R.drawable.ic_dailog));
        drawables.add(applicationContext.getResources().getDrawable(R.drawable.ic_song));
    }

    @NonNull
    @Override
    public CategoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_data,parent,false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryAdapter.ViewHolder holder, int position) {
        // The listener gets the position captured at bind time. The handler is replaced on every
        // bind, so a recycled view reports the row it currently shows.
        holder.bind(position, onItemClickListener);
        holder.txt_category_name.setText(data.get(position).getCategory_name());

        // The font is read from the app's assets on each bind, and the file name must match an
        // asset shipped with the app.
        Typeface typeface = Typeface.createFromAsset(applicationContext.getAssets(),"SignikaNegative-Semibold.ttf");
        holder.txt_category_name.setTypeface(typeface);

        holder.loout_background.setBackground(drawables.get(position));

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView txt_category_name;
        RelativeLayout loout_background;

        ViewHolder(View itemView) {
            super(itemView);
            txt_category_name = itemView.findViewById(R.id.txt_category_name);
            loout_background = itemView.findViewById(R.id.loout_background);
        }

        public void bind(final int item, final OnItemClickListener listener) {

            itemView.setOnClickListener(v -> listener.onItemClick(item));

        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener onItemClickListener;
}
