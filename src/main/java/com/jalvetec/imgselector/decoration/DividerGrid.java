/*
 * Spaces the items of a grid RecyclerView by filling each item's offset rect from its adapter
 * position and column. The column count comes from the constructor when it is positive, otherwise
 * from the grid layout manager. The type chooses whether horizontal gaps, vertical gaps or both
 * are set.
 */
package com.jalvetec.imgselector.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class DividerGrid extends RecyclerView.ItemDecoration {

    public static int TYPE_BOTH = 0;
    public static int TYPE_HORI = 1;
    public static int TYPE_VETRI = 2;

    private int mType = TYPE_BOTH;

    public void setType(int type) {
        mType = type;
    }

    private int mSpanCount; //横向个数
    private int mSpacing;  //间距
    private boolean mIncludeEdge;

    public DividerGrid(int spacing, boolean includeEdge) {
        this.mSpacing = spacing;
        this.mIncludeEdge = includeEdge;
    }

    public DividerGrid(int spacing, boolean includeEdge, int spanCount) {
        this(spacing, includeEdge);
        this.mSpanCount = spanCount;
    }

    /**
     * A positive span count from the constructor wins; otherwise GridLayoutManager or
     * StaggeredGridLayoutManager supplies it, and any other manager yields -1.
     */
    private int getSpanCount(RecyclerView parent) {
        if (mSpanCount > 0) {
            return mSpanCount;
        } else {
            int spanCount = -1;
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                spanCount = ((StaggeredGridLayoutManager) layoutManager)
                        .getSpanCount();
            }
            return spanCount;
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);  // item position
        int spanCount = getSpanCount(parent);
        int column = position % spanCount; // item column

        // With spacing 10 and 3 columns, columns 0, 1 and 2 get left 10, 7, 4 and right 3, 6, 10,
        // so each inner gap sums to 10 and both outer edges are 10 wide.
        if (mIncludeEdge) {// 输入：你是否需要四边有padding
            if (mType == TYPE_BOTH || mType == TYPE_HORI) {
                outRect.left = mSpacing - column * mSpacing / spanCount;
                outRect.right = (column + 1) * mSpacing / spanCount;
            }

            // Only the first row gets a top offset; lower rows are spaced by the bottom offset of
            // the row above.
            if (position < spanCount) { // top edge
                if (mType == TYPE_BOTH || mType == TYPE_VETRI) {
                    outRect.top = mSpacing;
                }
            }
        } else {
            // Without edges the same example gives left 0, 3, 6 and right 7, 4, 0, so the outer
            // sides stay flush while inner gaps still total 10.
            if (mType == TYPE_BOTH || mType == TYPE_HORI) {
                outRect.left = column * mSpacing / spanCount;
                outRect.right = mSpacing - (column + 1) * mSpacing / spanCount;
            }
        }

        // The bottom offset is set in both edge modes, so the last row also keeps a bottom gap.
        if (mType == TYPE_BOTH || mType == TYPE_VETRI) {
            outRect.bottom = mSpacing; // item bottom
        }
    }
}
