/*
 * Binds the d_layout_loading_progress layout, which exposes a ProgressBar and two TextViews. The
 * inflate overloads read the layout and pass its root to bind. bind resolves pb_view, tv_progress
 * and tv_state in that order and builds the binding only if all three exist; otherwise it throws,
 * naming the first one missing.
 */
package com.jalvetec.laihuapublic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.laihuapublic.R;

public final class DLayoutLoadingProgressBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ProgressBar pbView;

    @NonNull
    public final TextView tvProgress;

    @NonNull
    public final TextView tvState;

    private DLayoutLoadingProgressBinding(@NonNull ConstraintLayout rootView,
            @NonNull ProgressBar pbView, @NonNull TextView tvProgress, @NonNull TextView tvState) {
        this.rootView = rootView;
        this.pbView = pbView;
        this.tvProgress = tvProgress;
        this.tvState = tvState;
    }

    @Override
    @NonNull public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DLayoutLoadingProgressBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is returned without a parent, so it has to be attached by the caller before it
        // is shown.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DLayoutLoadingProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only guides LayoutParams creation; the attach happens via addView, which
        // needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.d_layout_loading_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DLayoutLoadingProgressBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id of the lookup in progress. For example, a layout without
        // tv_progress passes the pb_view check, breaks at the second check, and the message names
        // tv_progress.
        missingId: {
            id = R.id.pb_view;
            ProgressBar pbView = ViewBindings.findChildViewById(rootView, id);
            if (pbView == null) {
                break missingId;
            }

            id = R.id.tv_progress;
            TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvProgress == null) {
                break missingId;
            }

            id = R.id.tv_state;
            TextView tvState = ViewBindings.findChildViewById(rootView, id);
            if (tvState == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new DLayoutLoadingProgressBinding((ConstraintLayout) rootView, pbView,
                    tvProgress, tvState);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
