/*
 * Binds each VideoModels entry to a full-page row that plays the video in a looping JZ player over
 * a Glide-loaded poster, with like, share and WhatsApp buttons. The like button toggles the
 * video's row in the local database helper and swaps the heart icon. Both share buttons set the
 * adapter-level download flag and start a DownloadFileAsync. That task copies the video URL into
 * Config.video_folder_path behind a progress dialog, records the download once per video id, and
 * hands the file to a share chooser through FileProvider.
 */
package com.dalrilia.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.dalrilia.R;
import com.dalrilia.database_helper.database;
import com.dalrilia.model.VideoModels;
import com.dalrilia.util.Config;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class TikTokRecyclerViewAdapter extends RecyclerView.Adapter<TikTokRecyclerViewAdapter.MyViewHolder> {
    /**
     * A value of 1 sends the finished download to WhatsApp. The WhatsApp button sets it and the
     * share button sets it back to 0.
     */
    int download = 0;
    public Context context;
    ArrayList<VideoModels> arrayList;
    /**
     * Shared by the like toggle and every download task; it is created once per adapter from the
     * constructor's context.
     */
    database database;
    /**
     * Each new download replaces this in onPreExecute, so onPostExecute dismisses whichever dialog
     * was shown last.
     */
    public ProgressDialog mProgressDialog;

    public TikTokRecyclerViewAdapter(Context context, ArrayList<VideoModels> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        database = new database(context);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The data source pairs the item's URL with its title, and looping is set on it before it
        // is handed to setUp.
        JZDataSource jzDataSource = new JZDataSource(arrayList.get(position).getVideo_url(), arrayList.get(position).getVideo_title());
        jzDataSource.looping = true;
        holder.jzvdStd.setUp(jzDataSource, Jzvd.SCREEN_NORMAL);
        // The thumbnail is loaded twice: once as the player's poster, shown before playback
        // starts, and once circle-cropped for the avatar.
        Glide.with(holder.jzvdStd.getContext())
                .load(arrayList.get(position).getVideo_thumb()).into(holder.jzvdStd.posterImageView);
        holder.jzvdStd.RotatePlayImg(holder.img_state_play);
        Glide.with(holder.jzvdStd.getContext())
                .load(arrayList.get(position).getVideo_thumb()).circleCrop().into(holder.iv_avatar);
        // Each listener captures the position from bind time, so a click acts on the item that was
        // last bound to this row.
        holder.img_whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download = 1;
                startDownload(position);
            }
        });
        holder.txt_share.setOnClickListener(v -> {
            download = 0;
            startDownload(position);
        });
        // The toggle reads the stored state, not the icon. A liked id is removed and shows the
        // unlike icon; an unliked one is inserted with all its fields and shows the liked icon.
        holder.txt_like.setOnClickListener(v -> {
            if (database.CheckLikedVideo(arrayList.get(position).getVideo_Id())) {
                holder.txt_like.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_unlike));
                database.onRemoveFavourite(arrayList.get(position).getVideo_Id());
            } else {
                database.InserLikedVideo(arrayList.get(position).getVideo_Id(),
                        arrayList.get(position).getVideo_url(), arrayList.get(position).getVideo_thumb(),
                        arrayList.get(position).getVideo_view(), arrayList.get(position).getVideo_download(),
                        arrayList.get(position).getVideo_like(), arrayList.get(position).getVideo_title());
                holder.txt_like.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_liked));
            }
        });
        // Rows are recycled, so the icon is reset from the database on every bind; without this, a
        // reused row would keep the previous item's heart.
        if (database.CheckLikedVideo(arrayList.get(position).getVideo_Id())) {
            holder.txt_like.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_liked));
        } else {
            holder.txt_like.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_icon_unlike));
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_tiktok, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        JzvdStdTikTok jzvdStd;
        ImageView txt_like, img_whatsapp, txt_share, img_state_play, iv_avatar;

        public MyViewHolder(View view) {
            super(view);
            jzvdStd = view.findViewById(R.id.videoplayer);
            img_state_play = view.findViewById(R.id.img_state_play);
            iv_avatar = view.findViewById(R.id.iv_avatar);
            txt_like = view.findViewById(R.id.txt_like);
            img_whatsapp = view.findViewById(R.id.img_whatsapp);
            txt_share = view.findViewById(R.id.txt_share);
        }
    }

    /**
     * Each call starts a separate task. The task reads the download flag only when it finishes, so
     * tapping the other button during a download changes where that download is sent.
     */
    public void startDownload(int position) {
        new DownloadFileAsync(position).execute(position);
    }

    /**
     * Copies on a background thread, reports percentages as strings to the dialog, and shares the
     * file on the main thread. The value passed to execute is ignored, because the position comes
     * from the constructor.
     */
    class DownloadFileAsync extends AsyncTask<Integer, String, String> {
        int position;
        public String path;
        File file;

        DownloadFileAsync(int position) {
            this.position = position;
        }

        @Override
        protected String doInBackground(Integer... positions) {
            try {
                // This connection is opened only to read the length; the bytes are read through a
                // second stream from url.openStream().
                URL url = new URL(arrayList.get(position).getVideo_url());
                URLConnection conexion = url.openConnection();
                conexion.connect();
                // getContentLength returns -1 when the server sends no length, and every reported
                // percentage then comes out negative.
                int lenghtOfFile = conexion.getContentLength();
                InputStream input = new BufferedInputStream(url.openStream()); //get data from the server
                // mkdir creates only the last folder and its result is ignored. If the folder is
                // still missing, opening the output throws inside the inner try, which leaves file
                // set but path null.
                File folder = new File(Config.video_folder_path);
                if (!folder.exists()) {
                    folder.mkdir();
                }
                // The file is named by the video id plus .mp4, and FileOutputStream truncates any
                // existing file of that name.
                file = new File(folder, arrayList.get(position).getVideo_Id() + ".mp4");
                // Set here and cleared again if the copy below fails, so path is non-null only
                // after a whole download.
                path = input + "/" + arrayList.get(position).getVideo_Id() + ".mp4";
                // Both streams are closed however the copy ends.
                try (input; OutputStream output = new FileOutputStream(file)) {
                    // The copy uses 1 KB chunks, and total counts the bytes read so far for the
                    // percentage.
                    byte data[] = new byte[1024];
                    long total = 0;
                    int count;
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // A failed write ends the copy.
                        output.write(data, 0, count);
                        try {
                            // Worked example: 512000 of 1024000 bytes gives 51200000 / 1024000 =
                            // 50. A length of 0 makes the long division throw; this catch swallows
                            // it, so the copy goes on without progress.
                            publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    output.flush();
                    output.close();
                    input.close();
                } catch (Exception e) {
                    // A copy that fails partway is neither recorded nor shared.
                    path = null;
                    e.printStackTrace();
                }
            } catch (Exception e) {
                // A failure before the copy, such as a bad URL or a failed connect, clears file.
                // path then stays null, because it is assigned only after the input stream opens.
                file = null;
                e.printStackTrace();
            }
            // The value returned here reaches onPostExecute as filePath, but success is decided
            // there from the path field.
            return file != null ? file.getAbsolutePath() : null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so it stays on screen until onPostExecute dismisses
            // it, whatever the outcome.
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("Downloading Video..");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        public void onProgressUpdate(String... progress) {
            // Each value is a whole-number percentage string from doInBackground, parsed back to
            // an int for the horizontal bar.
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        public void onPostExecute(String filePath) {
            // filePath alone cannot mark success: when only the copy fails, the inner catch clears
            // path but leaves file set.
            if (path != null) {
                // Recorded once a video: a second download overwrites the same file.
                if (!database.Checkdownload(arrayList.get(position).getVideo_Id())) {
                    database.InsertDownloadVideo(arrayList.get(position).getVideo_Id(),
                            arrayList.get(position).getVideo_url(), arrayList.get(position).getVideo_thumb(),
                            arrayList.get(position).getVideo_view(), arrayList.get(position).getVideo_download(),
                            arrayList.get(position).getVideo_like(), arrayList.get(position).getVideo_title());
                }
                // The flag is read when the download ends, not when it starts, so it follows the
                // last share button pressed on any row.
                if (download == 1) {
                    // The authority is the package name, so the manifest's provider must declare
                    // that authority and cover the download folder, or getUriForFile throws.
                    Uri uri = FileProvider.getUriForFile(context, context.getPackageName(), file);
                    Intent waIntent = new Intent(Intent.ACTION_SEND);
                    waIntent.setType("video/*");
                    // Setting the package limits the intent to that one app; the other branch
                    // leaves it open to any app that accepts video.
                    waIntent.setPackage("com.whatsapp");
                    // The read grant lets the receiving app open the content URI.
                    waIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    waIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    // The text extra links to this app's store page, built from the package name.
                    waIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
                    context.startActivity(Intent.createChooser(waIntent, "Share via"));
                } else {
                    Uri uri = FileProvider.getUriForFile(context, context.getPackageName(), file);
                    Intent waIntent = new Intent(Intent.ACTION_SEND);
                    waIntent.setType("video/*");
                    waIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    waIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    waIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
                    context.startActivity(Intent.createChooser(waIntent, "Share via"));
                    Log.v("getpathh", "" + file);
                }
            } else {
                Toast.makeText(context, "something wrong..",Toast.LENGTH_SHORT).show();
            }
            // The dialog is dismissed on both outcomes; this is the only place the non-cancelable
            // dialog closes.
            mProgressDialog.dismiss();
        }
    }
}
