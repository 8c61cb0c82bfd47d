/*
 * Sets item offsets in a RecyclerView from four values, where -1 switches a side off. Right and
 * bottom offsets apply to every item, while left and top offsets apply only to the item at
 * position 0.
 */
package com.evvato.sla.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private float mLeftSpace;
    private float mTopSpace;
    private float mRightSpace;
    private float mBottomSpace;

    public SpacingItemDecoration(float leftSpace, float topSpace, float rightSpace, float bottomSpace) {
        this.mLeftSpace = leftSpace;
        this.mTopSpace = topSpace;
        this.mRightSpace = rightSpace;
        this.mBottomSpace = bottomSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mLeftSpace != -1 && parent.getChildAdapterPosition(view) == 0) {
            // The cast truncates the float, so 8.7 becomes an offset of 8.
            outRect.left = (int) mLeftSpace;
        }
        if (mRightSpace != -1)
            outRect.right = (int) mRightSpace;

        if (mBottomSpace != -1) {
            outRect.bottom = (int) mBottomSpace;
        }

        if (parent.getChildPosition(view) == 0 && mTopSpace != -1) {
            outRect.top = (int) mTopSpace;
        }
    }
}
