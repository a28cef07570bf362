/* Stand-in for RecyclerView-FlexibleDivider (not served): working replacement, written from its callers in this project. */
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts a divider of the given size and colour after each item (after the last one too, when asked):
 * below it for a vertical list, to its right for a horizontal one.
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();
    private final int mSize;
    private final boolean mShowLast;
    private final boolean mVertical;
    private final int mMarginStart;
    private final int mMarginEnd;

    FlexibleDividerDecoration(Builder<?> builder, boolean vertical) {
        // A builder that never got color() leaves the colour at 0, so this stub draws a
        // transparent divider, whereas the library then falls back to the theme's list divider
        // drawable.
        mPaint.setColor(builder.mColor);
        mSize = builder.mSize;
        mShowLast = builder.mShowLast;
        mVertical = vertical;
        mMarginStart = builder.mMarginStart;
        mMarginEnd = builder.mMarginEnd;
    }

    private boolean hasDivider(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (position == RecyclerView.NO_POSITION || adapter == null) return false;
        return mShowLast || position < adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (mVertical) {
            outRect.set(0, 0, mSize, 0);
        } else {
            outRect.set(0, 0, 0, mSize);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) continue;
            if (mVertical) {
                int left = child.getRight() + (int) child.getTranslationX();
                c.drawRect(left, child.getTop() + mMarginStart, left + mSize, child.getBottom() - mMarginEnd, mPaint);
            } else {
                int top = child.getBottom() + (int) child.getTranslationY();
                c.drawRect(child.getLeft() + mMarginStart, top, child.getRight() - mMarginEnd, top + mSize, mPaint);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public abstract static class Builder<T extends Builder<T>> {
        private int mColor;
        private int mSize = 1;
        private boolean mShowLast;
        private int mMarginStart;
        private int mMarginEnd;
        private final Context mContext;

        Builder(Context context) {
            mContext = context;
            // This stub's default size is the screen density rounded, at least 1 pixel; the
            // library's default is 2 pixels.
            mSize = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
        }

        public T color(int color) {
            mColor = color;
            return (T) this;
        }

        public T colorResId(int colorId) {
            return color(androidx.core.content.ContextCompat.getColor(mContext, colorId));
        }

        /** Insets of the line: left and right for a horizontal divider, top and bottom for a vertical one. */
        public T margin(int leftOrTopMargin, int rightOrBottomMargin) {
            mMarginStart = leftOrTopMargin;
            mMarginEnd = rightOrBottomMargin;
            return (T) this;
        }

        public T size(int size) {
            mSize = size;
            return (T) this;
        }

        public T showLastDivider() {
            mShowLast = true;
            return (T) this;
        }
    }
}
