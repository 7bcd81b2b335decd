/*
 * Reuses ViewActivity's vertical paging, start position and play-on-settle handling, but fills the
 * pages from the parcelable list in the intent rather than from Config.videoModels, and looks for
 * each page's player under its own id.
 */
package com.dalrilia.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrilia.R;
import com.dalrilia.adapter.RecyclerViewAdapter1;

/**
 * The viewer of the Recent and Popular feeds: the extras' "VideoArrayList" one per page, from
 * "position".
 */
public class ActivityPlayer extends ViewActivity {

    @Override
    RecyclerView.Adapter<?> createAdapter() {
        // The list travels inside the intent here, so Config.videoModels is neither read nor
        // changed by this screen.
        return new RecyclerViewAdapter1(this, getIntent().getExtras().getParcelableArrayList("VideoArrayList"));
    }

    @Override
    int playerId() {
        // playVideo looks this id up in the page that settles, so it must name the player view in
        // RecyclerViewAdapter1's pages.
        return R.id.videoplayer1;
    }
}
