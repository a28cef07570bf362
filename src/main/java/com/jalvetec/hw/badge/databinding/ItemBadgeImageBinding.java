/*
 * Gives typed access to the item_badge_image layout: a FrameLayout root holding a FrameLayout, a
 * RoundRectImageView and a plain View. inflate passes the root to bind, which finds all three by
 * id in order. bind constructs the binding only when each view exists; otherwise it throws a
 * NullPointerException named after the first missing id.
 */
package com.jalvetec.hw.badge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.framework.widget.RoundRectImageView;
import com.jalvetec.hw.badge.R;

public final class ItemBadgeImageBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout flDeleteMask;
    @NonNull
    public final RoundRectImageView ivBadgeImage;
    /**
     * Typed as plain View, so a view of any class with id v_selection_border satisfies the lookup.
     */
    @NonNull
    public final View vSelectionBorder;

    private ItemBadgeImageBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout flDeleteMask,
            @NonNull RoundRectImageView ivBadgeImage,
            @NonNull View vSelectionBorder) {
        this.rootView = rootView;
        this.flDeleteMask = flDeleteMask;
        this.ivBadgeImage = ivBadgeImage;
        this.vSelectionBorder = vSelectionBorder;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBadgeImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBadgeImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; attachToParent true is handled by addView, so it requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_badge_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBadgeImageBinding bind(@NonNull View rootView) {
        int id;
        // Any null lookup breaks out of this block, skipping the return, while id still holds the
        // id that failed.
        missingId: {
        id = R.id.fl_delete_mask;
        FrameLayout flDeleteMask = ViewBindings.findChildViewById(rootView, id);
        if (flDeleteMask == null) {
            break missingId;
        }

        id = R.id.iv_badge_image;
        RoundRectImageView ivBadgeImage = ViewBindings.findChildViewById(rootView, id);
        if (ivBadgeImage == null) {
            break missingId;
        }

        id = R.id.v_selection_border;
        View vSelectionBorder = ViewBindings.findChildViewById(rootView, id);
        if (vSelectionBorder == null) {
            break missingId;
        }

        // The root must be a FrameLayout here, unlike the ConstraintLayout roots cast by the other
        // bindings, or the cast throws ClassCastException.
        return new ItemBadgeImageBinding((FrameLayout) rootView, flDeleteMask, ivBadgeImage,
                vSelectionBorder);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
