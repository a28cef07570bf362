/*
 * Supplies grid item spacing: for each child it asks the listener for a horizontal and vertical
 * gap for that adapter position. It spreads the cross-axis gap in proportion to the item's slot in
 * its row or column. It adds the main-axis gap before every item outside the first row or column.
 * Layout managers other than GridLayoutManager get the superclass offsets.
 */
package com.jalvetec.framework.widget;

import android.graphics.Rect;
import android.util.SizeF;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Called once per item on every offset pass; the SizeF width is the horizontal gap and the
     * height is the vertical gap, both in pixels.
     */
    private final ItemOffsetsListener listener;


    public GridItemDecoration(ItemOffsetsListener listener) {
        this.listener = listener;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            final int spanCount = layoutManager.getSpanCount();
            final int pos = parent.getChildAdapterPosition(view);
            int spanSize = layoutManager.getSpanSizeLookup().getSpanSize(pos);
            // Number of equal slots the row splits into for this item's span size, so span size 2
            // out of 4 spans gives 2 slots.
            int devideValue = spanCount / spanSize;
            int spanIndex = layoutManager.getSpanSizeLookup().getSpanIndex(pos, spanCount);
            // These are the slots to the item's left and to its right. For example, spanCount 4,
            // spanSize 1 and spanIndex 2 give left 2 and right 1. With a 12px horizontal gap each
            // slot gets 3px, so outRect.left is 6 and outRect.right is 3.
            int left = spanIndex / spanSize % devideValue;
            int right = devideValue - 1 - left;
            SizeF sizeF = listener.getItemOffsets(pos);
            float horizontal = sizeF.getWidth();
            float vertical = sizeF.getHeight();
            if (layoutManager.getOrientation() == RecyclerView.VERTICAL) {
                //水平每一项边距
                float horItemOffset = horizontal / devideValue;
                // Uses the span group index (the row), so this value is 1 only for items in the
                // first row.
                int irFirstRow = layoutManager.getSpanSizeLookup().getSpanGroupIndex(pos, spanCount) > 0 ? 0 : 1;
                //水平方向边距不均分配在左右
                outRect.left = (int) (left * horItemOffset);
                outRect.right = (int) (right * horItemOffset);
                //垂直方向边距加在除第一行外每一项的顶部
                outRect.top = (int) (irFirstRow != 0 ? 0 : vertical);
                outRect.bottom = 0;

            } else {
                //垂直每一项边距
                float verItemOffset = vertical / devideValue;
                //水平方向边距加在除第一列外每一项的左侧
                outRect.left = (int) (layoutManager.getSpanSizeLookup().getSpanGroupIndex(pos, spanCount) == 0 ? 0 : horizontal);
                outRect.right = 0;
                //垂直方向边距不均分配在上下
                outRect.top = left * (int) verItemOffset;
                outRect.bottom = right * (int) verItemOffset;
            }
        } else {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }

    public interface ItemOffsetsListener {

        SizeF getItemOffsets(int pos);
    }
}
