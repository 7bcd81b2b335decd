/*
 * Binds status files into thumbnails loaded with Glide. Each tap checks whether a file of the same
 * name already sits in the saved folder: if not, the file is copied there; if so, the saved copy
 * is shared through a FileProvider URI and the system chooser. The first tap on a status therefore
 * saves it, and the next tap shares it.
 */
package com.dalrilia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalrilia.R;
import com.dalrilia.model.ModelStatus;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * Grid of status files. A tap on a file with no copy in the saved folder copies it there; a tap
 * on a saved one shares it.
 */
public class WhatsAppSavedStatusesAdaptor extends RecyclerView.Adapter<WhatsAppSavedStatusesAdaptor.ViewHolder> {
    /**
     * The folder SavesActivity lists.
     */
    private static final String SAVED_FOLDER = "/storage/emulated/0/WhatsAppStatusesDir/Media/WhatsApp/";
    /**
     * Used for Glide, the toasts and the FileProvider URI; it may be the application context,
     * which is why starting the chooser goes through activity.
     */
    private Context context;
    private ArrayList<ModelStatus> data;
    private Activity activity;

    public WhatsAppSavedStatusesAdaptor(Context context, ArrayList<ModelStatus> data, Activity activity) {
        this.context = context;
        this.data = data;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_status, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        File file = new File(data.get(position).getFull_path());
        Glide.with(context).load(file).into(holder.img_status);
        holder.itemView.setOnClickListener(v -> {
            // The saved copy keeps the source's file name, so two statuses with the same name map
            // to one saved file.
            File saved = new File(SAVED_FOLDER, file.getName());
            // Files.copy throws if the target exists, so this check also keeps the copy branch
            // from failing on an existing file.
            if (!saved.exists()) {
                try {
                    // Creates the saved folder on first use; the copy that follows reports any
                    // failure through IOException.
                    saved.getParentFile().mkdirs();
                    Files.copy(file.toPath(), saved.toPath());
                    Toast.makeText(context, "Status Saved", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(context, "something wrong..", Toast.LENGTH_SHORT).show();
                }
            } else {
                // The authority is the package name, so the manifest's FileProvider must declare
                // that authority and a path covering the saved folder.
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName(), saved);
                Intent share = new Intent(Intent.ACTION_SEND);
                // Anything that does not end in ".mp4" is shared as an image.
                share.setType(saved.getName().endsWith(".mp4") ? "video/*" : "image/*");
                // Lets the receiving app read the content URI without holding storage permission
                // itself.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.putExtra(Intent.EXTRA_STREAM, uri);
                activity.startActivity(Intent.createChooser(share, "Share via"));
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_status;

        ViewHolder(View itemView) {
            super(itemView);
            img_status = itemView.findViewById(R.id.img_status);
        }
    }
}
