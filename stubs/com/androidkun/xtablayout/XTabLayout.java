/* Stand-in for XTabLayout (not served): working replacement, written from its callers in this project. */
package com.androidkun.xtablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling row of tabs, one selected at a time, with a line under the selected one. A tab shows
 * its custom view if it has one, else its text.
 */
public class XTabLayout extends HorizontalScrollView {
    private final LinearLayout mStrip;
    private final List<Tab> mTabs = new ArrayList<>();
    private final List<OnTabSelectedListener> mListeners = new ArrayList<>();
    private OnTabSelectedListener mSetListener;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mIndicatorHeight;
    private Tab mSelected;

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        // Only the superclass reads attrs here, unlike XTabLayout, which reads its own tab
        // attributes from XML. So indicator colour, text colours, padding and mode set in a layout
        // are ignored: the indicator stays black, and the text is black when selected and gray
        // otherwise.
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        setWillNotDraw(false);
        mStrip = new LinearLayout(context);
        mStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(mStrip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIndicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                context.getResources().getDisplayMetrics());
        mIndicatorPaint.setColor(Color.BLACK);
    }

    public Tab newTab() {
        return new Tab(this);
    }

    public void addTab(Tab tab) {
        addTab(tab, mTabs.size(), mTabs.isEmpty());
    }

    /**
     * This does not check that the tab came from this layout or is not already added, unlike the
     * design-library TabLayout, which throws IllegalArgumentException for a tab from another
     * layout.
     */
    public void addTab(Tab tab, int position, boolean setSelected) {
        tab.mPosition = position;
        mTabs.add(position, tab);
        renumber();
        mStrip.addView(tab.mView, position,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        if (setSelected) tab.select();
    }

    public void removeAllTabs() {
        mStrip.removeAllViews();
        mTabs.clear();
        mSelected = null;
    }

    public void removeTabAt(int position) {
        Tab removed = mTabs.remove(position);
        mStrip.removeView(removed.mView);
        renumber();
        if (removed == mSelected) {
            mSelected = null;
            if (!mTabs.isEmpty()) mTabs.get(Math.max(0, position - 1)).select();
        }
    }

    public Tab getTabAt(int index) {
        return index < 0 || index >= mTabs.size() ? null : mTabs.get(index);
    }

    public int getTabCount() {
        return mTabs.size();
    }

    public int getSelectedTabPosition() {
        return mSelected == null ? -1 : mSelected.mPosition;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (!mListeners.contains(listener)) mListeners.add(listener);
    }

    /** Replaces the listener set before through this method; added ones stay. */
    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        if (mSetListener != null) mListeners.remove(mSetListener);
        mSetListener = listener;
        if (listener != null) addOnTabSelectedListener(listener);
    }

    private void renumber() {
        for (int i = 0; i < mTabs.size(); i++) mTabs.get(i).mPosition = i;
    }

    void selectTab(Tab tab) {
        Tab previous = mSelected;
        if (previous == tab) {
            for (OnTabSelectedListener l : new ArrayList<>(mListeners)) l.onTabReselected(tab);
            return;
        }
        mSelected = tab;
        for (Tab t : mTabs) t.updateView(t == tab);
        if (previous != null) {
            for (OnTabSelectedListener l : new ArrayList<>(mListeners)) l.onTabUnselected(previous);
        }
        for (OnTabSelectedListener l : new ArrayList<>(mListeners)) l.onTabSelected(tab);
        final View v = tab.mView;
        post(() -> smoothScrollTo(Math.max(0, v.getLeft() - (getWidth() - v.getWidth()) / 2), 0));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mSelected == null || mSelected.mView.getWidth() == 0) return;
        View v = mSelected.mView;
        canvas.drawRect(v.getLeft(), getHeight() - mIndicatorHeight, v.getRight(), getHeight(), mIndicatorPaint);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static final class Tab {
        private final XTabLayout mParent;
        private final FrameLayout mView;
        private final TextView mTextView;
        private View mCustomView;
        private CharSequence mText;
        private Object mTag;
        private int mPosition = -1;

        Tab(XTabLayout parent) {
            mParent = parent;
            Context context = parent.getContext();
            mView = new FrameLayout(context);
            mTextView = new TextView(context);
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setSingleLine();
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
            mTextView.setPadding(pad, 0, pad, 0);
            mView.addView(mTextView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mView.setOnClickListener(v -> select());
            updateView(false);
        }

        public View getCustomView() {
            return mCustomView;
        }

        public void setCustomView(View view) {
            if (mCustomView != null) mView.removeView(mCustomView);
            mCustomView = view;
            if (view != null) {
                if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
                mView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            }
            mTextView.setVisibility(view == null ? View.VISIBLE : View.GONE);
        }

        public CharSequence getText() {
            return mText;
        }

        public void setText(CharSequence text) {
            mText = text;
            mTextView.setText(text);
        }

        public Object getTag() {
            return mTag;
        }

        public void setTag(Object tag) {
            mTag = tag;
        }

        public int getPosition() {
            return mPosition;
        }

        public void select() {
            mParent.selectTab(this);
        }

        void updateView(boolean selected) {
            mView.setSelected(selected);
            mTextView.setTextColor(selected ? Color.BLACK : Color.GRAY);
            mTextView.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
