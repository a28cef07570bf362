/*
 * Finds the hand image and item layout views inside an item view and assigns them to the fields of
 * a GestureDialogAdapter.ItemViewHolder, and sets those fields to null again on unbind.
 */
package com.jalvetec.standard.ui.creative.gesture;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetec.standard.R;

public class GestureDialogAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private GestureDialogAdapter.ItemViewHolder target;

    @UiThread
    public GestureDialogAdapter$ItemViewHolder_ViewBinding(GestureDialogAdapter.ItemViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception if the id is missing or the view has
        // another type; the quoted field name is used in that message.
        target.mIvHand = Utils.findRequiredViewAsType(source, R.id.iv_hand, "field 'mIvHand'", ImageView.class);
        target.mItemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'mItemLayout'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GestureDialogAdapter.ItemViewHolder target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvHand = null;
        target.mItemLayout = null;
    }
}
