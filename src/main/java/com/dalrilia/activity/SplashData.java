/*
 * Splash screen that prepares ads and waits on one remote setting before leaving. It initialises
 * the Audience Network SDK and calls Ads.FBInter, then reads the string under the URL child of a
 * Firebase Realtime Database. On success the value goes to Config.URL and Preferences, and a
 * second later DashAct starts and the splash finishes. On a cancelled read a toast appears and the
 * splash closes without opening another screen. The two wait labels use the bundled title font.
 */
package com.dalrilia.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.dalrilia.R;
import com.dalrilia.util.Ads;
import com.dalrilia.util.Config;
import com.dalrilia.util.Preferences;

public class SplashData extends AppCompatActivity {


    DatabaseReference rootRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_data);

        AudienceNetworkAds.initialize(getApplicationContext());
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");

        Ads.FBInter(getApplicationContext());

        // Remote configuration
        rootRef= FirebaseDatabase.getInstance().getReferenceFromUrl("https://YOUR_PROJECT_ID.firebaseio.com/");

        // A single read of the URL child; moving on to DashAct only happens after that read
        // succeeds. A failed read says so and closes the splash.
        rootRef.child("URL").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange( DataSnapshot dataSnapshot) {
                // getValue returns null when the URL child holds no value, and that null is stored
                // as is in Config.URL and passed on to Preferences.
                Config.URL = dataSnapshot.getValue(String.class);

                Preferences.setURL(getApplicationContext(),Config.URL);

                // A one-second delay with an empty onTick; only onFinish does any work.
                new CountDownTimer(1000, 1000) {
                    public void onTick(long millisUntilFinished) {
                    }
                    public void onFinish() {
                        Intent intent = new Intent(getApplicationContext(), DashAct.class);
                        startActivity(intent);
                        // finish drops the splash from the back stack, so back from DashAct does
                        // not return here.
                        finish();
                    }
                }.start();
            }

            @Override
            public void onCancelled( DatabaseError databaseError) {
                // On this path nothing is stored and DashAct is never started.
                Toast.makeText(getApplicationContext(), "something wrong..", Toast.LENGTH_SHORT).show();
                finish();
            }
        });

        // The same asset font as the main screen's title, read again here by file name.
        Typeface tf_titles = Typeface.createFromAsset(getAssets(),
                "SignikaNegative-Semibold.ttf");
        TextView txt_wait = findViewById(R.id.txt_wait);
        TextView txt_wait1 = findViewById(R.id.txt_wait1);
        txt_wait.setTypeface(tf_titles);
        txt_wait1.setTypeface(tf_titles);

    }

}
