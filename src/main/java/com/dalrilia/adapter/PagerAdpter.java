/*
 * Supplies a fixed set of four tab pages to a view pager: getCount reports four, and getItem
 * builds a new home, trending, favourite or download fragment for positions 0 to 3.
 */
package com.dalrilia.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dalrilia.fragment.DownloadFrag;
import com.dalrilia.fragment.FavouriteFrag;
import com.dalrilia.fragment.HomeFrag;
import com.dalrilia.fragment.TrendingFrag;

public class PagerAdpter  extends FragmentPagerAdapter {


    public PagerAdpter(FragmentManager fm) {
        // Only the shown page is resumed, so each tab switch resumes the page it shows.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when no fragment exists yet for a position;
        // positions past 3 fall through to null, and getCount keeps them out of range.
        if(position == 0) {
            return new HomeFrag();
        } else if(position == 1) {
            return new TrendingFrag();
        }else if(position == 2) {
            return new FavouriteFrag();
        } else if (position == 3) {
            return new DownloadFrag();
        }
        return null;
    }

    @Override
    public int getCount() {
        return 4;
    }
}
