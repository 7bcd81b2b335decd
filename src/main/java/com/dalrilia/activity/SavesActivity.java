/*
 * Shows saved status media from one fixed folder as a three-column grid with pull-to-refresh.
 * loadData lists the folder on the main thread, filters the listing on a background AsyncTask
 * through addStatuses, then back on the main thread sets a new adapter and shows or hides an
 * empty-state message. Each load, from onCreate or from a swipe, starts from a fresh list. Both
 * the back tile and the back button finish the screen.
 */
package com.dalrilia.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalrilia.R;
import com.dalrilia.adapter.WhatsAppSavedStatusesAdaptor;
import com.dalrilia.model.ModelStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class SavesActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    RelativeLayout lout_back,lout_delete,lout_share;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView rv;
    /**
     * Replaced on every loadData; each adapter gets the list that was current when its scan began.
     */
    ArrayList<ModelStatus> data;
    TextView textView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_saves);

        lout_delete= findViewById(R.id.lout_delete);
        lout_back= findViewById(R.id.lout_back);
        lout_share= findViewById(R.id.lout_share);
        rv = findViewById(R.id.rv_status);
        mSwipeRefreshLayout = findViewById(R.id.contentView);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        textView=findViewById(R.id.textView);
        // Tells the RecyclerView its own size does not depend on adapter content, so changes to
        // the items need not relayout the view itself.
        rv.setHasFixedSize(true);
        loadData();



        lout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });




    }

    /**
     * Adds the status files among f (.jpg, gif, .mp4) to data; f is null when the folder cannot be
     * read, and then nothing is added. WhatsaSave lists its folder the same way.
     */
    static void addStatuses(File[] f, ArrayList<ModelStatus> data) {
        if (f != null) {
            for (int j = 0; j < f.length; j++) {
                if (f[j].getName().endsWith(".jpg") || f[j].getName().endsWith("gif")||f[j].getName().endsWith(".mp4")) {
                    // The shown name drops the last four characters, the extension and its dot:
                    // "IMG1.jpg" gives "IMG1", "clip.mp4" gives "clip". The full path is kept
                    // unchanged for loading.
                    data.add(new ModelStatus(f[j].getAbsolutePath(), f[j].getName().substring(0, f[j].getName().length() - 4), 0, false));
                }

        }
        }
    }

    public void loadData() {
        // A new list on each load, so a refresh never shows the previous entries twice. The scan
        // below fills its own list, so one still running from an earlier load cannot add to it.
        data = new ArrayList<>();
        final ArrayList<ModelStatus> data = this.data;
        // A fixed absolute path on primary shared storage; no other folder is scanned.
        File directory = new File("/storage/emulated/0/WhatsAppStatusesDir/Media/WhatsApp/");
        if (directory.exists()) {
          // listFiles runs here on the main thread; only the filtering and building of models run
          // in the background.
          final   File[] f = directory.listFiles();

            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    // Writes only into the local list captured above, never into a list from a
                    // later load.
                    addStatuses(f, data);
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    // An empty result shows the message; any entries hide it so the grid is
                    // visible.
                    if(Objects.requireNonNull(data.toArray()).length<=0){
                       textView.setVisibility(View.VISIBLE);
                       textView.setText("No Status Available Check Out some Status & come back again...");
                    } else {
                        textView.setVisibility(View.GONE);
                    }
                    // A new adapter and a three-column layout manager are set on each load, so a
                    // refresh rebuilds the grid from the new list.
                    rv.setAdapter(new WhatsAppSavedStatusesAdaptor(getApplicationContext(),data,SavesActivity.this));
                    rv.setLayoutManager(new GridLayoutManager(getApplicationContext(),3));
                }
            }.execute();




        } else {
            // With no folder, no scan runs and only the message is shown.
            textView.setVisibility(View.VISIBLE);
            textView.setText("No Status Available \n Check Out some Status & come back again...");
        }
        // The spinner is stopped here, right after the scan starts; the grid itself appears later
        // in onPostExecute.
        refreshItems();
    }







    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads; loadData stops the spinner itself through refreshItems.
        loadData();

    }

    public void  refreshItems() {

        onItemsLoadComplete();

    }

    public void onItemsLoadComplete() {
        // Stop refresh animation
        mSwipeRefreshLayout.setRefreshing(false);

    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
