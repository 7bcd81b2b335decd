/*
 * Runs the app's main screen: a four-page ViewPager that can be moved by swiping, by four bottom
 * tabs, or by the first four rows of a nine-row side drawer. Each of these paths repaints the same
 * state, the title text and a selected or unselected background on every tab, so title and tabs
 * follow the page. The other drawer rows start other screens or outside apps instead of paging.
 * onCreate also sets the title font, opens the drawer from a menu button and creates a folder
 * named after the app in external storage. Back returns to page 0 before it leaves the activity.
 */
package com.dalrilia.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.NativeAdLayout;
import com.dalrilia.R;
import com.dalrilia.adapter.PagerAdpter;
import com.dalrilia.adapter.RecyclerAdapter;
import com.dalrilia.util.Ads;

import java.io.File;
import java.util.ArrayList;

/**
 * Serves as the click listener only for the four tab views registered in onCreate; every other
 * click is handled by a lambda.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Drawer container; lout is the panel it slides in and out, opened by lout_navigation and
     * closed before any drawer row acts.
     */
    private DrawerLayout mDrawer;
   private LinearLayout lout;
    private TextView txt_title;
    /**
     * The four bottom tabs, in page order 0 to 3; each page change gives exactly one of them its
     * selected drawable and the other three their unselected ones.
     */
    private RelativeLayout lout_home, lout_tred, lout_fav, lout_down;
    private ViewPager viewpager;
    /**
     * Drawer row labels; the branches of the drawer callback in onCreate follow this order of
     * nine, from 0 for Home to 8 for Rate App, so reordering it means reordering them too.
     */
    private String[] titles = {"Home","Trending","Favourit","Download","Insta Saver","Whatsapp Saver","Share","Privacy Policy", "Rate App"};
    /**
     * Icon ids kept parallel to titles, nine entries each once onCreate has run; entry i is row
     * i's icon in its selected or unselected state.
     */
    private ArrayList<Integer> drawerselected = new ArrayList<>();
    private ArrayList<Integer> drawerunselected = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, so the window is configured
        // before the layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        NativeAdLayout nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        // The ad container comes from activity_main, so this lookup depends on setContentView
        // having run above.
        Ads.initNativeBanner(MainActivity.this,nativeAdLayout);
        lout_home = findViewById(R.id.lout_home);
        lout_tred = findViewById(R.id.lout_tred);
        lout_fav = findViewById(R.id.lout_fav);
        lout_down = findViewById(R.id.lout_down);

        // All four tabs share onClick below, which tells them apart by view id.
        lout_home.setOnClickListener(this);
        lout_tred.setOnClickListener(this);
        lout_fav.setOnClickListener(this);
        lout_down.setOnClickListener(this);

        // The order of these adds must match titles, because the adapter receives the labels and
        // both icon lists together.
        drawerselected.add(R.drawable.ic_icon_home_drawer_selected);
        drawerselected.add(R.drawable.ic_icon_trending_drawer_selected);
        drawerselected.add(R.drawable.ic_icon_favourite_drawer_selected);
        drawerselected.add(R.drawable.ic_icon_download_drawer_selected);
        drawerselected.add(R.drawable.ic_icon_insta_drawer_selected);
        drawerselected.add(R.drawable.ic_icon_whatsapp_drawer_selected);
        drawerselected.add(R.drawable.ic_icon_share_drawer_selected);
        drawerselected.add(R.drawable.ic_icon_privacy_drawer_selected);
        drawerselected.add(R.drawable.ic_icon_rate_drawer_selected);

        drawerunselected.add(R.drawable.ic_icon_home_drawer_unselected);
        drawerunselected.add(R.drawable.ic_icon_trending_drawer_unselected);
        drawerunselected.add(R.drawable.ic_icon_favourite_drawer_unselected);
        drawerunselected.add(R.drawable.ic_icon_download_drawer_unselected);
        drawerunselected.add(R.drawable.ic_icon_insta_drawer_unselected);
        drawerunselected.add(R.drawable.ic_icon_whatsapp_drawer_unselected);
        drawerunselected.add(R.drawable.ic_icon_share_drawer_unselected);
        drawerunselected.add(R.drawable.ic_icon_privacy_drawer_unselected);
        drawerunselected.add(R.drawable.ic_icon_rate_drawer_unselected);

        txt_title = findViewById(R.id.txt_title);
        viewpager = findViewById(R.id.viewpager);

        // The code below treats pages 0 to 3 as Home, Trending, Favourite and Download, matching
        // the tab order.
        PagerAdpter adpter = new PagerAdpter(getSupportFragmentManager());
        viewpager.setAdapter(adpter);
        // onPageSelected runs when a swipe or setCurrentItem lands on a different page, so a swipe
        // gets the same title and tab styling as a tap.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // Each branch sets the title, marks only its own tab as selected and resets the
                // others; positions above 3 change nothing. Example: swiping from Home to Trending
                // gives position 1, the title reads Trending, lout_tred gets the selected drawable
                // and the other three tabs get unselected ones.
                if (position == 0){
                    // position is already the selected page here, so this call and the one closing
                    // the branch ask for the page that was just selected.
                    viewpager.setCurrentItem(position);

                    txt_title.setText("Home");
                    lout_home.setBackground(getResources().getDrawable(R.drawable.ic_icon_home_selected));
                    lout_tred.setBackground(getResources().getDrawable(R.drawable.ic_icon_trending_unselected));
                    lout_fav.setBackground(getResources().getDrawable(R.drawable.ic_icon_favourite_unselected));
                    lout_down.setBackground(getResources().getDrawable(R.drawable.ic_icon_download_unselected));
                    viewpager.setCurrentItem(0);
                }else if (position == 1){
                    viewpager.setCurrentItem(position);

                    txt_title.setText("Trending");
                    lout_home.setBackground(getResources().getDrawable(R.drawable.ic_icon_home_unselected));
                    lout_tred.setBackground(getResources().getDrawable(R.drawable.ic_icon_trending_selected));
                    lout_fav.setBackground(getResources().getDrawable(R.drawable.ic_icon_favourite_unselected));
                    lout_down.setBackground(getResources().getDrawable(R.drawable.ic_icon_download_unselected));
                    viewpager.setCurrentItem(1);
                }else if (position == 2){
                    viewpager.setCurrentItem(position);

                    txt_title.setText("Favourite");
                    lout_home.setBackground(getResources().getDrawable(R.drawable.ic_icon_home_unselected));
                    lout_tred.setBackground(getResources().getDrawable(R.drawable.ic_icon_trending_unselected));
                    lout_fav.setBackground(getResources().getDrawable(R.drawable.ic_icon_favourite_selected));
                    lout_down.setBackground(getResources().getDrawable(R.drawable.ic_icon_download_unselected));
                    viewpager.setCurrentItem(2);
                }else if (position == 3){
                    viewpager.setCurrentItem(position);
                    txt_title.setText("Download");
                    lout_home.setBackground(getResources().getDrawable(R.drawable.ic_icon_home_unselected));
                    lout_tred.setBackground(getResources().getDrawable(R.drawable.ic_icon_trending_unselected));
                    lout_fav.setBackground(getResources().getDrawable(R.drawable.ic_icon_favourite_unselected));
                    lout_down.setBackground(getResources().getDrawable(R.drawable.ic_icon_download_selected));
                    viewpager.setCurrentItem(3);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Keeps one page on each side of the current one alive, so a swipe to a neighbour need not
        // rebuild it.
        viewpager.setOffscreenPageLimit(1);

        mDrawer = findViewById(R.id.drawer_layout);

        // lout is the drawer panel itself; closeDrawer and openDrawer are both given this view.
        lout = findViewById(R.id.lout);
        txt_title = findViewById(R.id.txt_title);

        RelativeLayout lout_navigation = findViewById(R.id.lout_navigation);

        RecyclerView rv_drawerlist = findViewById(R.id.left_drawer);
        // A vertical, non-reversed list, so row 0 sits at the top.
        rv_drawerlist.setLayoutManager(new LinearLayoutManager(getApplicationContext(),
                LinearLayoutManager.VERTICAL, false));

        // The callback gets the tapped row's position. The drawer closes first, then the row acts:
        // rows 0 to 3 move the pager just as the bottom tabs do, and when the page actually
        // changes onPageSelected repeats the same styling.
        rv_drawerlist.setAdapter(new RecyclerAdapter(getApplicationContext(),titles,drawerselected,drawerunselected,
                position -> {
            mDrawer.closeDrawer(lout);
            if (position == 0){
                viewpager.setCurrentItem(position);

                txt_title.setText("Home");
                lout_home.setBackground(getResources().getDrawable(R.drawable.ic_icon_home_selected));
                lout_tred.setBackground(getResources().getDrawable(R.drawable.ic_icon_trending_unselected));
                lout_fav.setBackground(getResources().getDrawable(R.drawable.ic_icon_favourite_unselected));
                lout_down.setBackground(getResources().getDrawable(R.drawable.ic_icon_download_unselected));
                viewpager.setCurrentItem(0);
            }else if (position == 1){
                viewpager.setCurrentItem(position);

                txt_title.setText("Trending");
                lout_home.setBackground(getResources().getDrawable(R.drawable.ic_icon_home_unselected));
                lout_tred.setBackground(getResources().getDrawable(R.drawable.ic_icon_trending_selected));
                lout_fav.setBackground(getResources().getDrawable(R.drawable.ic_icon_favourite_unselected));
                lout_down.setBackground(getResources().getDrawable(R.drawable.ic_icon_download_unselected));
                viewpager.setCurrentItem(1);
            }else if (position == 2){
                viewpager.setCurrentItem(position);

                txt_title.setText("Favourite");
                lout_home.setBackground(getResources().getDrawable(R.drawable.ic_icon_home_unselected));
                lout_tred.setBackground(getResources().getDrawable(R.drawable.ic_icon_trending_unselected));
                lout_fav.setBackground(getResources().getDrawable(R.drawable.ic_icon_favourite_selected));
                lout_down.setBackground(getResources().getDrawable(R.drawable.ic_icon_download_unselected));
                viewpager.setCurrentItem(2);
            }else if (position == 3){
                viewpager.setCurrentItem(position);
                txt_title.setText("Download");
                lout_home.setBackground(getResources().getDrawable(R.drawable.ic_icon_home_unselected));
                lout_tred.setBackground(getResources().getDrawable(R.drawable.ic_icon_trending_unselected));
                lout_fav.setBackground(getResources().getDrawable(R.drawable.ic_icon_favourite_unselected));
                lout_down.setBackground(getResources().getDrawable(R.drawable.ic_icon_download_selected));
                viewpager.setCurrentItem(3);
            }else if (position == 4){
                // Row 4 only shows a toast and opens nothing.
                Toast.makeText(getApplicationContext(), "Upcoming Feature", Toast.LENGTH_LONG).show();
            }else if (position == 5){
                // Row 5 opens the WhatsaSave screen on top of this one.
                startActivity(new Intent(getApplicationContext(), WhatsaSave.class));
            }else if (position == 6){
                // Row 6 shares a plain-text store link built from this app's package name through
                // a chooser, so the user picks the sharing app each time.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(shareIntent, "Share via"));
            }else if (position == 7){
                // Row 7 hands the policy page to any app that views web links; with none installed
                // startActivity throws ActivityNotFoundException, caught below.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/home")));
                }catch (ActivityNotFoundException e){
                    // No app opens web pages here, so there is nothing else to try.
                    Toast.makeText(getApplicationContext(), "something wrong..", Toast.LENGTH_SHORT).show();
                }

            }else if (position == 8){
                try {
                    // Row 8 first tries the market: scheme, which a store app handles; if no app
                    // accepts it, the same details page is opened over http instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                }catch (ActivityNotFoundException e){
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }

            }
        }));

        // The menu button opens the same panel that each drawer row closes.
        lout_navigation.setOnClickListener(v -> mDrawer.openDrawer(lout));

        // The font is loaded from the app's assets by file name, so renaming the asset means
        // changing this string as well.
        Typeface tf_titles = Typeface.createFromAsset(getAssets(),
                "SignikaNegative-Semibold.ttf");

        txt_title.setTypeface(tf_titles);

        // A folder named after app_name at the top of shared external storage. mkdirs returns
        // false when the folder already exists or cannot be made; its result is ignored, and the
        // exists check tries once more only if the folder is still missing.
        final File createDir = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.app_name));
        createDir.mkdirs();
        if (!createDir.exists()) {
            createDir.mkdirs();
        }

        // Unrelated to the lout_tred tab: this view starts PopulerActivity rather than moving the
        // pager.
        RelativeLayout lout_trending = findViewById(R.id.lout_trending);
        lout_trending.setOnClickListener(v -> startActivity(new Intent(getApplicationContext(), PopulerActivity.class)));



    }

    /**
     * A tap sets the title and backgrounds first, then moves the pager; if the page actually
     * changes, onPageSelected applies the same styling again.
     */
    @Override
    public void onClick(View v) {
        // Only the four tab ids have cases; any other view id falls through without effect.
        switch (v.getId()) {
            case R.id.lout_home:
                txt_title.setText("Home");
                lout_home.setBackground(getResources().getDrawable(R.drawable.ic_icon_home_selected));
                lout_tred.setBackground(getResources().getDrawable(R.drawable.ic_icon_trending_unselected));
                lout_fav.setBackground(getResources().getDrawable(R.drawable.ic_icon_favourite_unselected));
                lout_down.setBackground(getResources().getDrawable(R.drawable.ic_icon_download_unselected));
                viewpager.setCurrentItem(0);
                break;
            case R.id.lout_tred:
                txt_title.setText("Trending");
                lout_home.setBackground(getResources().getDrawable(R.drawable.ic_icon_home_unselected));
                lout_tred.setBackground(getResources().getDrawable(R.drawable.ic_icon_trending_selected));
                lout_fav.setBackground(getResources().getDrawable(R.drawable.ic_icon_favourite_unselected));
                lout_down.setBackground(getResources().getDrawable(R.drawable.ic_icon_download_unselected));
                viewpager.setCurrentItem(1);
                break;
            case R.id.lout_fav:
                txt_title.setText("Favourite");
                lout_home.setBackground(getResources().getDrawable(R.drawable.ic_icon_home_unselected));
                lout_tred.setBackground(getResources().getDrawable(R.drawable.ic_icon_trending_unselected));
                lout_fav.setBackground(getResources().getDrawable(R.drawable.ic_icon_favourite_selected));
                lout_down.setBackground(getResources().getDrawable(R.drawable.ic_icon_download_unselected));
                viewpager.setCurrentItem(2);
                break;
            case R.id.lout_down:
                txt_title.setText("Download");
                lout_home.setBackground(getResources().getDrawable(R.drawable.ic_icon_home_unselected));
                lout_tred.setBackground(getResources().getDrawable(R.drawable.ic_icon_trending_unselected));
                lout_fav.setBackground(getResources().getDrawable(R.drawable.ic_icon_favourite_unselected));
                lout_down.setBackground(getResources().getDrawable(R.drawable.ic_icon_download_selected));
                viewpager.setCurrentItem(3);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // On page 0 the default back handling runs and finishes the activity; on pages 1 to 3 back
        // returns to Home instead. Example: on Download, page 3, the first back shows Home and the
        // second leaves.
        if (viewpager.getCurrentItem() == 0) {
            super.onBackPressed();
        }else if (viewpager.getCurrentItem() == 1) {
            viewpager.setCurrentItem(0);
        }else if (viewpager.getCurrentItem() == 2) {
            viewpager.setCurrentItem(0);
        }else if (viewpager.getCurrentItem() == 3) {
            viewpager.setCurrentItem(0);
        }
    }
}
