/*
 * Maps the activity_badge_select layout onto a root ConstraintLayout and eleven child views held
 * in public final fields. inflate creates the view tree and defers to bind, which checks each id
 * in turn and builds the instance only when none is missing, so no field is ever null. The first
 * missing id ends bind with a NullPointerException that names it.
 */
package com.jalvetec.hw.badge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.hw.badge.R;

public final class ActivityBadgeSelectBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clToolbar;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivHead;
    @NonNull
    public final ImageView ivHelp;
    @NonNull
    public final ImageView ivMultiAdd;
    @NonNull
    public final ImageView ivSingleAdd;
    @NonNull
    public final TextView tvMulti;
    @NonNull
    public final TextView tvSingle;
    @NonNull
    public final TextView tvTitle;
    /**
     * vBtnMulti and vBtnSingle are declared as plain View, so a view of any class with these ids
     * satisfies the lookup, and these two lookups cannot fail the cast that the typed fields can.
     */
    @NonNull
    public final View vBtnMulti;
    @NonNull
    public final View vBtnSingle;

    /**
     * Private: instances are built only by bind, after every argument has passed its null check.
     */
    private ActivityBadgeSelectBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clToolbar,
            @NonNull ImageView ivBack,
            @NonNull ImageView ivHead,
            @NonNull ImageView ivHelp,
            @NonNull ImageView ivMultiAdd,
            @NonNull ImageView ivSingleAdd,
            @NonNull TextView tvMulti,
            @NonNull TextView tvSingle,
            @NonNull TextView tvTitle,
            @NonNull View vBtnMulti,
            @NonNull View vBtnSingle) {
        this.rootView = rootView;
        this.clToolbar = clToolbar;
        this.ivBack = ivBack;
        this.ivHead = ivHead;
        this.ivHelp = ivHelp;
        this.ivMultiAdd = ivMultiAdd;
        this.ivSingleAdd = ivSingleAdd;
        this.tvMulti = tvMulti;
        this.tvSingle = tvSingle;
        this.tvTitle = tvTitle;
        this.vBtnMulti = vBtnMulti;
        this.vBtnSingle = vBtnSingle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to the three-argument overload with a null parent and no attach.
     */
    @NonNull
    public static ActivityBadgeSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBadgeSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the explicit addView below, so passing attachToParent true requires
        // a non-null parent.
        View root = inflater.inflate(R.layout.activity_badge_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBadgeSelectBinding bind(@NonNull View rootView) {
        // Keeps the id being resolved, so the error path can still report it after a break.
        int id;
        // Breaking out of this block on any null lookup skips the return and reaches the throw.
        missingId: {
        id = R.id.clToolbar;
        ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
        if (clToolbar == null) {
            break missingId;
        }

        id = R.id.ivBack;
        ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
        if (ivBack == null) {
            break missingId;
        }

        id = R.id.iv_head;
        ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
        if (ivHead == null) {
            break missingId;
        }

        id = R.id.ivHelp;
        ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
        if (ivHelp == null) {
            break missingId;
        }

        id = R.id.iv_multi_add;
        ImageView ivMultiAdd = ViewBindings.findChildViewById(rootView, id);
        if (ivMultiAdd == null) {
            break missingId;
        }

        id = R.id.iv_single_add;
        ImageView ivSingleAdd = ViewBindings.findChildViewById(rootView, id);
        if (ivSingleAdd == null) {
            break missingId;
        }

        id = R.id.tv_multi;
        TextView tvMulti = ViewBindings.findChildViewById(rootView, id);
        if (tvMulti == null) {
            break missingId;
        }

        id = R.id.tv_single;
        TextView tvSingle = ViewBindings.findChildViewById(rootView, id);
        if (tvSingle == null) {
            break missingId;
        }

        id = R.id.tvTitle;
        TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle == null) {
            break missingId;
        }

        id = R.id.v_btn_multi;
        View vBtnMulti = ViewBindings.findChildViewById(rootView, id);
        if (vBtnMulti == null) {
            break missingId;
        }

        id = R.id.v_btn_single;
        View vBtnSingle = ViewBindings.findChildViewById(rootView, id);
        if (vBtnSingle == null) {
            break missingId;
        }

        // Reached once all eleven lookups succeed; the cast requires the layout's root to be a
        // ConstraintLayout.
        return new ActivityBadgeSelectBinding((ConstraintLayout) rootView, clToolbar, ivBack,
                ivHead, ivHelp, ivMultiAdd, ivSingleAdd, tvMulti, tvSingle, tvTitle, vBtnMulti,
                vBtnSingle);
        }
        // Resource name of the first missing id in lookup order; for example, iv_head is reported
        // before tv_single when both are absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
