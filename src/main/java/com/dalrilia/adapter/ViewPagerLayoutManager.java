/*
 * Lays pages out in a line and snaps to one page at a time with a PagerSnapHelper, turning scroll
 * events into page events for an OnViewPagerListener. The first layout that has children reports
 * onInitComplete once. Every time scrolling stops, the page at the snap point is reported as
 * selected, and every child that leaves the window is reported as released, with the direction
 * taken from the last vertical scroll. Set the listener before the first layout pass, or the
 * one-time init report is lost.
 */
package com.dalrilia.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that shows one page at a time and snaps to it, reporting pages through
 * OnViewPagerListener.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    /**
     * Decides both where a fling stops and which view counts as the current page when scrolling
     * goes idle.
     */
    private PagerSnapHelper mPagerSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener mOnViewPagerListener;
    /**
     * Direction of the last scroll: positive when moving to the next page.
     */
    private int mDrift;
    /**
     * Keeps onInitComplete to a single call for the lifetime of this manager, even across later
     * layouts.
     */
    private boolean mInitDone;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        mOnViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Attached here because the RecyclerView is only known once the manager is attached to it.
        mPagerSnapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                if (mOnViewPagerListener != null) {
                    // A downward drift or none (mDrift >= 0) counts as moving to the next page; a
                    // last dy of -40, for example, reports false.
                    mOnViewPagerListener.onPageRelease(mDrift >= 0, getPosition(view));
                }
            }
        });
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // Reported once, when the first page is in place.
        if (!mInitDone && getChildCount() > 0 && mOnViewPagerListener != null) {
            mInitDone = true;
            mOnViewPagerListener.onInitComplete();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE && mOnViewPagerListener != null) {
            // The snap view is the child nearest the snap point; null when there are no children.
            View view = mPagerSnapHelper.findSnapView(this);
            if (view != null) {
                int position = getPosition(view);
                // isBottom is true only on the last item; with 5 items, that is position 4.
                mOnViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Stored before scrolling so the detach callbacks fired during the scroll see the current
        // direction. Only vertical scrolls update it.
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }
}
