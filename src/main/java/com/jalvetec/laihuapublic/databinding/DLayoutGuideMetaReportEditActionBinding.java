/*
 * Gives typed access to the ImageView and two TextViews of the
 * d_layout_guide_meta_report_edit_action layout. The inflate overloads read that layout and hand
 * its root to bind, which finds the three children by id and either returns a complete binding or
 * throws. Every field is final and non-null once construction succeeds, so callers can use them
 * without null checks.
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

public final class DLayoutGuideMetaReportEditActionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivTip;

    @NonNull
    public final TextView tvAction;

    @NonNull
    public final TextView tvNext;

    private DLayoutGuideMetaReportEditActionBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivTip, @NonNull TextView tvAction, @NonNull TextView tvNext) {
        this.rootView = rootView;
        this.ivTip = ivTip;
        this.tvAction = tvAction;
        this.tvNext = tvNext;
    }

    @Override
    @NonNull public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DLayoutGuideMetaReportEditActionBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root stays detached and its layout params are not resolved against
        // any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DLayoutGuideMetaReportEditActionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is always off in the inflater call; when attachToParent is true, addView adds
        // the root afterwards, so parent must be non-null in that case.
        View root = inflater.inflate(R.layout.d_layout_guide_meta_report_edit_action, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DLayoutGuideMetaReportEditActionBinding bind(@NonNull View rootView) {
        int id;
        // When a view is missing, control jumps to the throw with id left at the failed lookup: if
        // ivTip and tvAction exist but tvNext does not, the message names tvNext.
        missingId: {
            id = R.id.ivTip;
            ImageView ivTip = ViewBindings.findChildViewById(rootView, id);
            if (ivTip == null) {
                break missingId;
            }

            id = R.id.tvAction;
            TextView tvAction = ViewBindings.findChildViewById(rootView, id);
            if (tvAction == null) {
                break missingId;
            }

            id = R.id.tvNext;
            TextView tvNext = ViewBindings.findChildViewById(rootView, id);
            if (tvNext == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast fails with ClassCastException.
            return new DLayoutGuideMetaReportEditActionBinding((ConstraintLayout) rootView, ivTip,
                    tvAction, tvNext);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
