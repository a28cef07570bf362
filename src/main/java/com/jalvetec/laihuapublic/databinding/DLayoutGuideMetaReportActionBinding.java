/*
 * Gives typed access to the views of the d_layout_guide_meta_report_action layout. Either inflate
 * overload reads that layout and passes its root to bind. bind looks up the four child views by id
 * and builds the binding only when all of them are present. The fields are final, so one instance
 * keeps pointing at the same views for its whole life, and getRoot returns the ConstraintLayout
 * that bind received.
 */
package com.jalvetec.laihuapublic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.laihuapublic.R;

public final class DLayoutGuideMetaReportActionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivPreview;

    @NonNull
    public final ImageView ivTip;

    @NonNull
    public final LinearLayout layoutAction;

    @NonNull
    public final TextView tvConfirm;

    private DLayoutGuideMetaReportActionBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivPreview, @NonNull ImageView ivTip,
            @NonNull LinearLayout layoutAction, @NonNull TextView tvConfirm) {
        this.rootView = rootView;
        this.ivPreview = ivPreview;
        this.ivTip = ivTip;
        this.layoutAction = layoutAction;
        this.tvConfirm = tvConfirm;
    }

    @Override
    @NonNull public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DLayoutGuideMetaReportActionBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attaching, so the root comes back detached and the caller must
        // add it to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DLayoutGuideMetaReportActionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater only so it can build matching LayoutParams;
        // attaching is done separately by addView below, so a true attachToParent needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.d_layout_guide_meta_report_action, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DLayoutGuideMetaReportActionBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of the block with id still set to the id it tried, so the
        // exception names the first missing view in lookup order: if ivPreview is found but ivTip
        // is not, the message carries ivTip's resource name.
        missingId: {
            id = R.id.ivPreview;
            ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
            if (ivPreview == null) {
                break missingId;
            }

            id = R.id.ivTip;
            ImageView ivTip = ViewBindings.findChildViewById(rootView, id);
            if (ivTip == null) {
                break missingId;
            }

            id = R.id.layoutAction;
            LinearLayout layoutAction = ViewBindings.findChildViewById(rootView, id);
            if (layoutAction == null) {
                break missingId;
            }

            id = R.id.tvConfirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the view given to bind is not a
            // ConstraintLayout.
            return new DLayoutGuideMetaReportActionBinding((ConstraintLayout) rootView, ivPreview,
                    ivTip, layoutAction, tvConfirm);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
