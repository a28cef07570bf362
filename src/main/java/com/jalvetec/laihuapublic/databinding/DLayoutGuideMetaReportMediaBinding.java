/*
 * Binds the d_layout_guide_meta_report_media layout and exposes an ImageView and three TextViews
 * from it. inflate creates the views and delegates to bind. bind fetches each child by id in field
 * order and stops at the first that is absent, reporting it by resource name. All references are
 * final and set once in the private constructor.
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

public final class DLayoutGuideMetaReportMediaBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivTip;

    @NonNull
    public final TextView tv;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvSelectionMenu;

    private DLayoutGuideMetaReportMediaBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivTip, @NonNull TextView tv, @NonNull TextView tvConfirm,
            @NonNull TextView tvSelectionMenu) {
        this.rootView = rootView;
        this.ivTip = ivTip;
        this.tv = tv;
        this.tvConfirm = tvConfirm;
        this.tvSelectionMenu = tvSelectionMenu;
    }

    @Override
    @NonNull public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DLayoutGuideMetaReportMediaBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the returned root is unattached and the caller decides where it goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DLayoutGuideMetaReportMediaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag keeps the inflater from attaching; the addView call below performs the
        // attach instead, and it needs a non-null parent if attachToParent is true.
        View root = inflater.inflate(R.layout.d_layout_guide_meta_report_media, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DLayoutGuideMetaReportMediaBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run in the order ivTip, tv, tvConfirm, tvSelectionMenu, and id is updated
        // before each one. For example, if only tvSelectionMenu is absent, all earlier lookups
        // succeed and the exception carries tvSelectionMenu's name.
        missingId: {
            id = R.id.ivTip;
            ImageView ivTip = ViewBindings.findChildViewById(rootView, id);
            if (ivTip == null) {
                break missingId;
            }

            id = R.id.tv;
            TextView tv = ViewBindings.findChildViewById(rootView, id);
            if (tv == null) {
                break missingId;
            }

            id = R.id.tvConfirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tvSelectionMenu;
            TextView tvSelectionMenu = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectionMenu == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
            return new DLayoutGuideMetaReportMediaBinding((ConstraintLayout) rootView, ivTip, tv,
                    tvConfirm, tvSelectionMenu);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
