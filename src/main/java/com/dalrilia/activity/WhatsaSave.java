/*
 * Lists the files in WhatsApp's status folder and shows them in a three-column grid through
 * WhatsAppSavedStatusesAdaptor. When nothing is found, a notice appears above the grid, which is
 * still set up with the empty list. Buttons lead back and to SavesActivity.
 */
package com.dalrilia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrilia.R;
import com.dalrilia.adapter.WhatsAppSavedStatusesAdaptor;
import com.dalrilia.model.ModelStatus;

import java.io.File;
import java.util.ArrayList;

/**
 * The statuses found in WhatsApp's status folder, in a three-column grid; a tap saves one into
 * the folder that SavesActivity lists.
 */
public class WhatsaSave extends AppCompatActivity {

    RecyclerView rv;
    TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_whatsa_save);

        rv = findViewById(R.id.rv_status);
        textView = findViewById(R.id.textView);
        rv.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        findViewById(R.id.lout_back).setOnClickListener(v -> finish());
        findViewById(R.id.lout_saved).setOnClickListener(v ->
                startActivity(new Intent(getApplicationContext(), SavesActivity.class)));

        // The listing and this list go to SavesActivity.addStatuses, and the emptiness check after
        // it decides whether the notice shows.
        ArrayList<ModelStatus> data = new ArrayList<>();
        // listFiles gives null when the folder is missing or cannot be read.
        SavesActivity.addStatuses(new File("/storage/emulated/0/WhatsApp/Media/.Statuses/").listFiles(), data);
        if (data.isEmpty()) {
            textView.setVisibility(View.VISIBLE);
            // Shown only on an empty list; otherwise the text view keeps its layout visibility.
            textView.setText("No Status Available \n Check Out some Status & come back again...");
        }
        // The activity is passed so that the adapter's share chooser starts from an activity
        // rather than from the application context.
        rv.setAdapter(new WhatsAppSavedStatusesAdaptor(getApplicationContext(), data, this));
    }
}
