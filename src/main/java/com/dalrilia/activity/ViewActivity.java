/*
 * Builds a vertical one-page-at-a-time list with ViewPagerLayoutManager, scrolls to the index from
 * the intent, and starts the player of the page that is laid out first. After that, every page
 * that settles starts playing, and every page that leaves releases all players. Subclasses change
 * only where the list comes from (createAdapter) and which view id holds the player (playerId).
 */
package com.dalrilia.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.dalrilia.R;
import com.dalrilia.adapter.JzvdStdTikTok;
import com.dalrilia.adapter.OnViewPagerListener;
import com.dalrilia.adapter.TikTokRecyclerViewAdapter;
import com.dalrilia.adapter.ViewPagerLayoutManager;
import com.dalrilia.util.Config;

/**
 * Shows Config.videoModels one video per page, vertically, from the intent's "position". The
 * page that settles plays; the one that leaves is released.
 */
public class ViewActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    ViewPagerLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_view);

        // Defaults to the first page when the extra is missing.
        int position = getIntent().getIntExtra("position", 0);
        recyclerView = findViewById(R.id.recycler_view);
        layoutManager = new ViewPagerLayoutManager(this, RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is set before scrollToPosition so the jump applies to this list. The layout
        // itself waits for the next frame, so the listener set below is already in place when
        // onInitComplete fires.
        recyclerView.setAdapter(createAdapter());
        recyclerView.scrollToPosition(position);
        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                // Uses the start index captured from the intent, because the first page on screen
                // is the one scrolled to.
                playVideo(position);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Stops every player, not only the detached one; the page that settles then
                // restarts its own player through onPageSelected.
                Jzvd.releaseAllVideos();
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                playVideo(position);
            }
        });
    }

    /**
     * Hook for subclasses. The default reads the shared list, so the opening screen must fill
     * Config.videoModels before it starts this activity.
     */
    RecyclerView.Adapter<?> createAdapter() {
        return new TikTokRecyclerViewAdapter(this, Config.videoModels);
    }

    /**
     * The id of the player in each page's layout.
     */
    int playerId() {
        return R.id.videoplayer;
    }

    /**
     * findViewByPosition returns null when that position is not laid out yet, and then nothing
     * plays. The view found must be a JzvdStdTikTok, or the assignment fails with a cast error.
     */
    private void playVideo(int position) {
        View page = layoutManager.findViewByPosition(position);
        if (page != null) {
            JzvdStdTikTok player = page.findViewById(playerId());
            player.startVideo();
        }
    }

    @Override
    public void onBackPressed() {
        // Released before finishing so that playback stops with the screen.
        Jzvd.releaseAllVideos();
        super.onBackPressed();
    }
}
