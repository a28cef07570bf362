/*
 * Binds the creative item layout. It exposes a title, a nested PreventConflictRecyclerView, edit,
 * more and new actions, four icon views, a bottom background view and a Group. inflate loads the
 * layout resource and passes its root to bind. bind checks the eleven required children in
 * declaration order and builds the holder only when all of them exist. The first missing child
 * ends the search and raises a NullPointerException carrying that child's resource name.
 */
package com.jalvetec.kt.module.anim.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.anim.home.R;
import com.jalvetec.kt.module.base.widget.DrawableTextView;
import com.jalvetec.laihuabase.widget.PreventConflictRecyclerView;

public final class KtAnimHomeItemKtCreativeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A ConstraintLayout Group applies its visibility to every view it references, so changing
     * this one field shows or hides those views together.
     */
    @NonNull
    public final Group groupLast;

    /**
     * Holds the nested list; assign its adapter through this field rather than searching the root
     * again.
     */
    @NonNull
    public final PreventConflictRecyclerView rv;

    @NonNull
    public final TextView tvEdit;

    @NonNull
    public final DrawableTextView tvMore;

    @NonNull
    public final DrawableTextView tvNew;

    @NonNull
    public final TextView tvTitle;

    /**
     * Typed as plain View, so only View methods are available here without a cast.
     */
    @NonNull
    public final View vBottomBg;

    @NonNull
    public final DrawableTextView vIcon1;

    @NonNull
    public final DrawableTextView vIcon2;

    @NonNull
    public final DrawableTextView vIcon3;

    @NonNull
    public final DrawableTextView vIcon4;

    /**
     * The constructor is private. Its arguments follow the same order as the lookups in bind,
     * which is also the field order.
     */
    private KtAnimHomeItemKtCreativeBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupLast, @NonNull PreventConflictRecyclerView rv, @NonNull TextView tvEdit, @NonNull DrawableTextView tvMore, @NonNull DrawableTextView tvNew, @NonNull TextView tvTitle, @NonNull View vBottomBg, @NonNull DrawableTextView vIcon1, @NonNull DrawableTextView vIcon2, @NonNull DrawableTextView vIcon3, @NonNull DrawableTextView vIcon4) {
        this.rootView = rootView;
        this.groupLast = groupLast;
        this.rv = rv;
        this.tvEdit = tvEdit;
        this.tvMore = tvMore;
        this.tvNew = tvNew;
        this.tvTitle = tvTitle;
        this.vBottomBg = vBottomBg;
        this.vIcon1 = vIcon1;
        this.vIcon2 = vIcon2;
        this.vIcon3 = vIcon3;
        this.vIcon4 = vIcon4;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KtAnimHomeItemKtCreativeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KtAnimHomeItemKtCreativeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes attachToRoot as false so the returned root is the item itself; when requested,
        // addView attaches it afterwards.
        View root = inflater.inflate(R.layout.kt_anim_home_item_kt_creative, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KtAnimHomeItemKtCreativeBinding bind(@NonNull View rootView) {
        // id tracks the current lookup. For example, if the first nine views exist and v_icon3 is
        // absent, the block exits with id equal to R.id.v_icon3, and v_icon4 is never looked up.
        int id;
        missingId: {
            id = R.id.group_last;
            Group groupLast = ViewBindings.findChildViewById(rootView, id);
            if (groupLast == null) {
                break missingId;
            }

            id = R.id.rv;
            PreventConflictRecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.tv_edit;
            TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
            if (tvEdit == null) {
                break missingId;
            }

            id = R.id.tv_more;
            DrawableTextView tvMore = ViewBindings.findChildViewById(rootView, id);
            if (tvMore == null) {
                break missingId;
            }

            id = R.id.tv_new;
            DrawableTextView tvNew = ViewBindings.findChildViewById(rootView, id);
            if (tvNew == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.v_bottom_bg;
            View vBottomBg = ViewBindings.findChildViewById(rootView, id);
            if (vBottomBg == null) {
                break missingId;
            }

            id = R.id.v_icon1;
            DrawableTextView vIcon1 = ViewBindings.findChildViewById(rootView, id);
            if (vIcon1 == null) {
                break missingId;
            }

            id = R.id.v_icon2;
            DrawableTextView vIcon2 = ViewBindings.findChildViewById(rootView, id);
            if (vIcon2 == null) {
                break missingId;
            }

            id = R.id.v_icon3;
            DrawableTextView vIcon3 = ViewBindings.findChildViewById(rootView, id);
            if (vIcon3 == null) {
                break missingId;
            }

            id = R.id.v_icon4;
            DrawableTextView vIcon4 = ViewBindings.findChildViewById(rootView, id);
            if (vIcon4 == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout; any other root type
            // throws ClassCastException.
            return new KtAnimHomeItemKtCreativeBinding((ConstraintLayout) rootView, groupLast, rv,
                    tvEdit, tvMore, tvNew, tvTitle, vBottomBg, vIcon1, vIcon2, vIcon3, vIcon4);
        }
        // The resource name, not the raw integer, goes into the message so the failing view can be
        // identified.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
