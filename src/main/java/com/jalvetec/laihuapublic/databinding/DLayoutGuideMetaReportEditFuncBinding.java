/*
 * Binds the d_layout_guide_meta_report_edit_func layout, which exposes one ImageView and one
 * confirm TextView. The inflate overloads create the view tree and pass its root to bind. bind
 * resolves both children by id before calling the private constructor, so a binding never holds a
 * null view.
 */
package com.jalvetec.laihuapublic.databinding;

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

import com.jalvetec.laihuapublic.R;

public final class DLayoutGuideMetaReportEditFuncBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivTip;

    @NonNull
    public final TextView tvConfirm;

    private DLayoutGuideMetaReportEditFuncBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivTip, @NonNull TextView tvConfirm) {
        this.rootView = rootView;
        this.ivTip = ivTip;
        this.tvConfirm = tvConfirm;
    }

    @Override
    @NonNull public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DLayoutGuideMetaReportEditFuncBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached root whose layout params come only from the layout itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DLayoutGuideMetaReportEditFuncBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only informs LayoutParams here; adding it to the parent happens below and
        // requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.d_layout_guide_meta_report_edit_func, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DLayoutGuideMetaReportEditFuncBinding bind(@NonNull View rootView) {
        int id;
        // The ivTip lookup runs first, so when both views are absent the exception names ivTip; id
        // always holds the id whose lookup failed.
        missingId: {
            id = R.id.ivTip;
            ImageView ivTip = ViewBindings.findChildViewById(rootView, id);
            if (ivTip == null) {
                break missingId;
            }

            id = R.id.tvConfirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is any type other than ConstraintLayout.
            return new DLayoutGuideMetaReportEditFuncBinding((ConstraintLayout) rootView, ivTip,
                    tvConfirm);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
