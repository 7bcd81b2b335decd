/*
 * Shows one row per video with a looping player, a poster, a round avatar and two share buttons,
 * and downloads a video before sharing it. Either button sets the shared download flag and starts
 * a background task that copies the video's URL into Config.video_folder_path as id.extension
 * while a progress dialog tracks the percentage. When the task ends, the saved file goes to a
 * share chooser through FileProvider, aimed at one fixed app package when the flag is 1 and open
 * to any app when it is 0, or a toast appears if nothing was saved. The task reads the adapter's
 * flag and dialog fields, and onPreExecute must create the dialog before progress and completion
 * use it.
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
import com.dalrilia.model.VideoModel;
import com.dalrilia.util.Config;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class RecyclerViewAdapter1 extends RecyclerView.Adapter<RecyclerViewAdapter1.MyViewHolder> {
    /**
     * Share mode: 0 for any app, 1 for the fixed package. Each click sets it just before its task
     * starts, and only onPostExecute reads it, so a task uses the value from the most recent tap
     * at the time it finishes.
     */
    int download=0;
    public Context context;

    public ArrayList<VideoModel> videoList;
    public String path;
    /**
     * Replaced by each task's onPreExecute; onProgressUpdate and onPostExecute act on whichever
     * dialog was assigned last.
     */
    public ProgressDialog mProgressDialog;

    public RecyclerViewAdapter1(Context c, ArrayList<VideoModel> videoItems) {
        context = c;
        videoList = videoItems;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video_listing, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        Log.i(TAG, "onBindViewHolder [" + holder.jzvdStd.hashCode() + "] position=" + position);
        JZDataSource jzDataSource = new JZDataSource(videoList.get(position).getVideo(), videoList.get(position).getTitle());
        // looping makes the player restart the clip when it ends.
        jzDataSource.looping = true;
        holder.jzvdStd.setUp(jzDataSource, Jzvd.SCREEN_NORMAL);

        Glide.with(holder.jzvdStd.getContext()).load(videoList.get(position).getImage()).into(holder.jzvdStd.posterImageView);


        holder.jzvdStd.RotatePlayImg(holder.img_state_play);



        Glide.with(holder.jzvdStd.getContext()).load(videoList.get(position).getThumbnail()).circleCrop().into(holder.iv_avatar);

        holder.txt_share.setOnClickListener((View v) ->{
            download=0;
            startDownload(videoList.get(position));

        });

        holder.img_whatsapp.setOnClickListener((View v) ->{
            download=1;
            startDownload(videoList.get(position));


        });

    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    public void startDownload(VideoModel videoModel) {

        // The model goes to the task constructor, which only logs its URL, and to execute, where
        // doInBackground reads it as dataItem[0].
        new DownloadFileAsync(videoModel).execute(videoModel);
    }

    class DownloadFileAsync extends AsyncTask<VideoModel, String, String> {


        /**
         * Target of the copy; set to null on any failure so doInBackground returns null and
         * onPostExecute shows the toast instead of sharing.
         */
        File file;

        DownloadFileAsync(VideoModel videoModel) {
            Log.v("geturiii",""+videoModel.getVideo());

        }

        /**
         * Before starting background thread
         * Show Progress Bar Dialog
         **/
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setMessage("Downloading Video..");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        /**
         * Downloading file in background thread
         **/
        @Override
        public String doInBackground(VideoModel... dataItem) {

            try {

                VideoModel videoModel = dataItem[0];
                int count;
                URL url = new URL(videoModel.getVideo());
                // This connection serves only to read the content length used for the percentage;
                // the bytes come from a separate url.openStream().
                URLConnection conection = url.openConnection();
                conection.connect();
                int lenghtOfFile = conection.getContentLength();
                InputStream input = new BufferedInputStream(url.openStream());
                File folder = new File(Config.video_folder_path);
                if (!folder.exists()) {
                    // mkdir creates only the last folder, so the parent of
                    // Config.video_folder_path must already exist or opening the file fails and
                    // the task returns null.
                    folder.mkdir();
                }
                // The file is named id.extension, so downloading the same video again overwrites
                // the earlier copy.
                file = new File(folder, videoModel.getId() + "." + videoModel.getExtension());

                // The same location as file, stored as a string on the adapter field.
                path = Config.video_folder_path + "/" + videoModel.getId() + "." + videoModel.getExtension();

                // Both streams are closed however the copy ends.
                try (input; OutputStream output = new FileOutputStream(file)) {
                    byte data[] = new byte[1024];

                    long total = 0;

                    while ((count = input.read(data)) != -1) {
                        total += count;

                        // writing data to file; a failed write ends the copy
                        output.write(data, 0, count);

                        // publishing the progress....
                        // After this onProgressUpdate will be called
                        try {
                            // Example: total 500,000 of 2,000,000 bytes gives
                            // 500,000*100/2,000,000 = 25, published as "25". total is a long, so
                            // the multiplication does not overflow for large files, and the cast
                            // comes after the division.
                            publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // flushing output
                    output.flush();

                    // closing streams
                    output.close();
                    input.close();
                } catch (Exception e) {
                    // A copy that fails partway leaves a partly written file, which is not shared.
                    file = null;
                    e.printStackTrace();
                }


            } catch (Exception e) {
                // A failure before the copy clears file as well.
                file = null;
                e.printStackTrace();
            }

            // Returns the absolute path on success. onPostExecute only checks that path for null,
            // and the share itself uses the file field.
            if(file!=null){
                return file.getAbsolutePath();
            } else{
                return null;
            }
        }

        /**
         * Updating progress bar
         **/
        @Override
        public void onProgressUpdate(String... progress) {

            // set the progress in progress dialog
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));

        }

        /**
         * After completing background task
         * share the video and dismiss the progress dialog
         **/
        @Override
        public void onPostExecute(String filePath) {

            if(filePath!=null) {


                if (download == 1) {
                    // The authority passed is the app's package name, so it must match the
                    // authority of a FileProvider declared for this app.
                    Uri uri = FileProvider.getUriForFile(context, context.getPackageName(), file);

                    Intent share = new Intent(Intent.ACTION_SEND);

                    share.setType("video/*");
                    share.setPackage("com.whatsapp");
                    // Lets the receiving app read the content URI without file access.
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());

                    context.startActivity(Intent.createChooser(share, "Share via"));
                } else {
                    Uri uri = FileProvider.getUriForFile(context, context.getPackageName(), file);

                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("video/*");
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());

                    context.startActivity(Intent.createChooser(share, "Share via"));
                }
            }else {
                Toast.makeText(context,"something wrong..",Toast.LENGTH_SHORT).show();
            }

            // Dismissed on both outcomes, after the share chooser or the toast.
            mProgressDialog.dismiss();
        }

    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        JzvdStdTikTok jzvdStd;
        ImageView iv_avatar;

        ImageView img_state_play,txt_share,img_whatsapp;
        public MyViewHolder(View view) {
            super(view);
            jzvdStd = view.findViewById(R.id.videoplayer1);
            img_state_play=view.findViewById(R.id.img_state_play1);
            iv_avatar=view.findViewById(R.id.iv_avatar1);
            txt_share=view.findViewById(R.id.txt_share1);
            img_whatsapp=view.findViewById(R.id.img_whatsapp1);


        }
    }

    public static final String TAG = "AdapterTikTokRecyclerView";
}
