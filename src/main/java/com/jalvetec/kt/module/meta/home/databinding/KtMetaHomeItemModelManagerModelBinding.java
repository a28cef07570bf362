/*
 * Inflates R.layout.kt_meta_home_item_model_manager_model and binds its ConstraintLayout root with
 * five required children: a RoundRectImageView, an ImageView, a ProgressBar, a TextView and a
 * plain View. The two inflate overloads differ only in whether a parent is given, and both hand
 * the root to bind. bind looks the children up in a fixed order and either returns a binding with
 * every field set or throws, so a built instance never carries a null view.
 */
package com.jalvetec.kt.module.meta.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.framework.widget.RoundRectImageView;
import com.jalvetec.kt.module.meta.home.R;

public final class KtMetaHomeItemModelManagerModelBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RoundRectImageView ivProfile;

    @NonNull
    public final ImageView ivUsing;

    @NonNull
    public final ProgressBar pvLoading;

    @NonNull
    public final TextView tvExpired;

    @NonNull
    public final View vFrame;

    private KtMetaHomeItemModelManagerModelBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final RoundRectImageView ivProfile, @NonNull final ImageView ivUsing,
            @NonNull final ProgressBar pvLoading, @NonNull final TextView tvExpired,
            @NonNull final View vFrame) {
        this.rootView = rootView;
        this.ivProfile = ivProfile;
        this.ivUsing = ivUsing;
        this.pvLoading = pvLoading;
        this.tvExpired = tvExpired;
        this.vFrame = vFrame;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KtMetaHomeItemModelManagerModelBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KtMetaHomeItemModelManagerModelBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToParent is applied after inflation rather than by the inflater, so the returned
        // root is always the item layout; a true flag with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.kt_meta_home_item_model_manager_model, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KtMetaHomeItemModelManagerModelBinding bind(@NonNull final View rootView) {
        final RoundRectImageView ivProfile;
        // id always holds the ID tried last, which lets the shared error path after the block
        // report exactly which lookup failed.
        int id;
        // Each successful lookup nests the next one and any null leaves the block by break. For
        // example, if ivProfile, ivUsing and pvLoading are found but tvExpired is not, id is
        // R.id.tvExpired on exit and the message names that ID.
        missingId: {
            id = R.id.ivProfile;
            // findChildViewById searches the descendants of rootView; its result takes the type of
            // the variable it is assigned to, so a view of another class under this ID throws
            // ClassCastException.
            ivProfile = ViewBindings.findChildViewById(rootView, id);
            if (ivProfile != null) {
                final ImageView ivUsing;
                id = R.id.ivUsing;
                ivUsing = ViewBindings.findChildViewById(rootView, id);
                if (ivUsing != null) {
                    final ProgressBar pvLoading;
                    id = R.id.pvLoading;
                    pvLoading = ViewBindings.findChildViewById(rootView, id);
                    if (pvLoading != null) {
                        final TextView tvExpired;
                        id = R.id.tvExpired;
                        tvExpired = ViewBindings.findChildViewById(rootView, id);
                        if (tvExpired != null) {
                            final View vFrame;
                            id = R.id.vFrame;
                            vFrame = ViewBindings.findChildViewById(rootView, id);
                            if (vFrame != null) {
                                // Reached only when all five lookups succeeded; the root cast
                                // throws ClassCastException if the layout root is not a
                                // ConstraintLayout.
                                return new KtMetaHomeItemModelManagerModelBinding(
                                    (ConstraintLayout) rootView, ivProfile, ivUsing, pvLoading,
                                    tvExpired, vFrame);
                            }
                            break missingId;
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
            break missingId;
        }
        // getResourceName turns the numeric ID into its readable resource name for the exception
        // text.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
