/*
 * Holds typed references to the ten child views of the kt_mine_item_my_property_model layout under
 * a ConstraintLayout root: a Group, a RoundRectImageView, a LinearLayoutCompat, five TextViews, an
 * ImageView and a plain View. Both inflate overloads inflate that layout and defer to bind, which
 * resolves every id beneath the root in declaration order. Only when all ten are found does bind
 * call the private constructor, so each field of a returned instance is non-null. A missing id
 * ends in a NullPointerException carrying its resource name.
 */
package com.jalvetec.kt.module.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.framework.widget.RoundRectImageView;
import com.jalvetec.kt.module.mine.R;

public final class KtMineItemMyPropertyModelBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Group from ConstraintLayout: changing its visibility changes that of every view it
     * references at once.
     */
    @NonNull
    public final Group gExpired;

    /**
     * Typed as a plain View, so the layout may place any view class at ivBg.
     */
    @NonNull
    public final View ivBg;

    @NonNull
    public final RoundRectImageView ivModel;

    @NonNull
    public final LinearLayoutCompat llPrice;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvPay;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvUnlock;

    /**
     * bind requires an ImageView or a subclass at vExpiredMask.
     */
    @NonNull
    public final ImageView vExpiredMask;

    /**
     * Takes the ten child views plus the root, in the same order bind resolves them.
     */
    private KtMineItemMyPropertyModelBinding(@NonNull ConstraintLayout rootView, @NonNull Group gExpired,
                                             @NonNull View ivBg, @NonNull RoundRectImageView ivModel,
                                             @NonNull LinearLayoutCompat llPrice, @NonNull TextView tvDate,
                                             @NonNull TextView tvName, @NonNull TextView tvPay,
                                             @NonNull TextView tvPrice, @NonNull TextView tvUnlock,
                                             @NonNull ImageView vExpiredMask) {
        this.rootView = rootView;
        this.gExpired = gExpired;
        this.ivBg = ivBg;
        this.ivModel = ivModel;
        this.llPrice = llPrice;
        this.tvDate = tvDate;
        this.tvName = tvName;
        this.tvPay = tvPay;
        this.tvPrice = tvPrice;
        this.tvUnlock = tvUnlock;
        this.vExpiredMask = vExpiredMask;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KtMineItemMyPropertyModelBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root's layout_ attributes from the XML are not resolved and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KtMineItemMyPropertyModelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                           boolean attachToParent) {
        // attachToRoot is always false; an inflater that attached would return the parent rather
        // than the inflated root, and bind needs the root itself.
        View root = inflater.inflate(R.layout.kt_mine_item_my_property_model, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KtMineItemMyPropertyModelBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups go in field order, and the first null breaks out with id set to that view's
            // id.
            id = R.id.gExpired;
            Group gExpired = ViewBindings.findChildViewById(rootView, id);
            if (gExpired == null) {
                break missingId;
            }

            id = R.id.ivBg;
            View ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.ivModel;
            RoundRectImageView ivModel = ViewBindings.findChildViewById(rootView, id);
            if (ivModel == null) {
                break missingId;
            }

            id = R.id.llPrice;
            LinearLayoutCompat llPrice = ViewBindings.findChildViewById(rootView, id);
            if (llPrice == null) {
                break missingId;
            }

            id = R.id.tvDate;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvPay;
            TextView tvPay = ViewBindings.findChildViewById(rootView, id);
            if (tvPay == null) {
                break missingId;
            }

            id = R.id.tvPrice;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tvUnlock;
            TextView tvUnlock = ViewBindings.findChildViewById(rootView, id);
            if (tvUnlock == null) {
                break missingId;
            }

            // Tenth and last lookup; for example, if only vExpiredMask is missing, all nine
            // earlier lookups pass and the message names vExpiredMask.
            id = R.id.vExpiredMask;
            ImageView vExpiredMask = ViewBindings.findChildViewById(rootView, id);
            if (vExpiredMask == null) {
                break missingId;
            }

            // The cast assumes the layout's top element is a ConstraintLayout; any other root type
            // throws ClassCastException.
            return new KtMineItemMyPropertyModelBinding((ConstraintLayout) rootView, gExpired, ivBg, ivModel, llPrice,
                    tvDate, tvName, tvPay, tvPrice, tvUnlock, vExpiredMask);
        }
        // getResourceName gives the id's package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
