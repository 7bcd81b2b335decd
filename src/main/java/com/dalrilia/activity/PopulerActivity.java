/*
 * Shows the Recent and Popular feeds as two swipeable pages, each a ContentFragment built from its
 * title. The same titles array supplies the page count, the page titles and the fragment
 * arguments, so adding an entry here adds a page.
 */
package com.dalrilia.activity;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalrilia.R;
import com.dalrilia.fragment.ContentFragment;

/**
 * The Recent and Popular feeds, one page each.
 */
public class PopulerActivity extends AppCompatActivity {

    /**
     * Each entry is both the tab label and the argument handed to ContentFragment.newInstance.
     */
    private String[] titles = {"Recent", "Popular"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_populer);

        ViewPager viewpager = findViewById(R.id.viewpager);
        // With this behaviour only the visible page reaches the resumed state; the page beside it
        // stops at started.
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only when no fragment for the position is held
                // yet, so each page is created once per adapter.
                return ContentFragment.newInstance(titles[position]);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
    }
}
