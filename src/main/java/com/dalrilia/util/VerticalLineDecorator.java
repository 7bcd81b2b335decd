/*
 * Pads every cell of a list on all four sides by the same pixel count.
 */
package com.dalrilia.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a gap of the given size in pixels around each cell of a grid.
 */
public class VerticalLineDecorator extends RecyclerView.ItemDecoration {
    private int space;

    public VerticalLineDecorator(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring cells each add their own padding, so with space 8 there are 16 pixels
        // between two cells and 8 at the outer edges.
        outRect.set(space, space, space, space);
    }
}
