/*
 * Views are looked up by id through getView, which caches each one it finds in a SparseArray so
 * later calls skip findViewById. Every setter returns this for chaining and does nothing when the
 * id has no view, or when the view is not of the type it needs.
 */
package com.jalvetec.framework.ui.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvetec.framework.utils.ext.DrawableExtKt;

/**
 * Finds (once) and sets the views of one row by id.
 */
public class ViewHolderHelper {

    private final View mRootView;
    private final SparseArray<View> mViews = new SparseArray<>();

    public ViewHolderHelper(View rootView) {
        mRootView = rootView;
    }

    public View getRootView() {
        return mRootView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = mRootView.findViewById(id);
            // A missing id is not cached, so it is searched for again on each call.
            if (view != null) mViews.put(id, view);
        }
        return (T) view;
    }

    public ViewHolderHelper setText(int id, CharSequence text) {
        View view = getView(id);
        if (view instanceof TextView) ((TextView) view).setText(text);
        return this;
    }

    /** VISIBLE or GONE. */
    public ViewHolderHelper setVisible(int id, boolean visible) {
        View view = getView(id);
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolderHelper setOnClickListener(int id, View.OnClickListener listener) {
        View view = getView(id);
        if (view != null) view.setOnClickListener(listener);
        return this;
    }

    public ViewHolderHelper setLayoutParams(int id, int width, int height) {
        View view = getView(id);
        if (view != null) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // New params are made only when the view has none; width and height are set either
            // way.
            if (lp == null) lp = new ViewGroup.LayoutParams(width, height);
            lp.width = width;
            lp.height = height;
            view.setLayoutParams(lp);
        }
        return this;
    }

    /** Once the view is laid out its height follows its width in the ratio widthRatio : heightRatio. */
    public ViewHolderHelper setViewHeightWithWidth(int id, final int widthRatio, final int heightRatio) {
        final View view = getView(id);
        // A zero or negative widthRatio returns at once, which keeps the division below from
        // dividing by zero.
        if (view == null || widthRatio <= 0) return this;
        // Posting defers the work until after layout, when getWidth is known.
        view.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                // Integer math: width 300 with ratio 3 : 4 gives 300 * 4 / 3 = 400; with 7 : 3 it
                // gives 900 / 7 = 128, truncated.
                int height = view.getWidth() * heightRatio / widthRatio;
                // A width of 0 means the view is not laid out, so nothing changes; an equal height
                // is skipped to avoid another layout pass.
                if (lp != null && view.getWidth() > 0 && lp.height != height) {
                    lp.height = height;
                    view.setLayoutParams(lp);
                }
            }
        });
        return this;
    }

    /** The image shows pressRes while pressed, normalRes otherwise. */
    public ViewHolderHelper setImagePressStatus(int id, int normalRes, int pressRes) {
        View view = getView(id);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(DrawableExtKt.getPressDrawable(normalRes, pressRes));
        }
        return this;
    }
}
