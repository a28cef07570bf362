/*
 * Holds the thumbnail and counter views of one scene item and switches the item's size between
 * fixed order-mode dimensions and filling its parent. checkViewSize runs in the constructor and
 * again on every bind by the adapter, and writes layout params only when they need to change.
 */
package com.jalvetec.standard.ui.creative.fragment.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvetec.framework.utils.ViewUtils;
import com.jalvetec.standard.R;

public class SceneListItemHolder extends RecyclerView.ViewHolder {

    /**
     * Sizes in dp, converted to pixels on each checkViewSize call.
     */
    private final float ORDER_WIDTH = 200f;
    private final float ORDER_HEIGHT = 120f;
    public ImageView mIvThumbnails;
    TextView mTvCounter;
    private View view;

    public SceneListItemHolder(View itemView, boolean isOrder) {
        super(itemView);
        view = itemView;
        checkViewSize(isOrder);

        mIvThumbnails = itemView.findViewById(R.id.iv_scene_item_thumbnails);
        mTvCounter = itemView.findViewById(R.id.tv_scene_item_counter);
        // The counter starts hidden and is shown by the adapter only in order mode.
        mTvCounter.setVisibility(View.GONE);
    }

    public void checkViewSize(boolean isOrder) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int wid = ViewUtils.INSTANCE.dip2px(ORDER_WIDTH);
        int height = ViewUtils.INSTANCE.dip2px(ORDER_HEIGHT);
        if (isOrder) {
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(wid, height);
            } else {
                // In order mode only params that are MATCH_PARENT in both directions are resized;
                // any other size is kept as it is.
                if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT && lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                    lp.width = wid;
                    lp.height = height;
                } else {
                    // Returning early skips setLayoutParams, which would otherwise request a new
                    // layout with nothing changed.
                    return;
                }
            }
            view.setLayoutParams(lp);
        } else {
            if (lp == null) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else if (lp.width != ViewGroup.LayoutParams.MATCH_PARENT || lp.height != ViewGroup.LayoutParams.MATCH_PARENT) {
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                return;
            }
            view.setLayoutParams(lp);
        }
    }
}
