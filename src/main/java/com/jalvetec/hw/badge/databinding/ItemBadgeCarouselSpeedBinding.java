/*
 * Binds the item_badge_carousel_speed layout, a ConstraintLayout root with one TextView, to typed
 * references: inflate hands the root to bind, which requires a tv_speed view to exist beneath it.
 */
package com.jalvetec.hw.badge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.hw.badge.R;

public final class ItemBadgeCarouselSpeedBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvSpeed;

    private ItemBadgeCarouselSpeedBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvSpeed) {
        this.rootView = rootView;
        this.tvSpeed = tvSpeed;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBadgeCarouselSpeedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBadgeCarouselSpeedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_badge_carousel_speed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBadgeCarouselSpeedBinding bind(@NonNull View rootView) {
        int id;
        // With a single required view there is no labeled block: a null lookup throws at once,
        // naming tv_speed by its full resource name.
        id = R.id.tv_speed;
        TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
        if (tvSpeed == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast requires the layout's root to be a ConstraintLayout; any other root class
        // throws ClassCastException here.
        return new ItemBadgeCarouselSpeedBinding((ConstraintLayout) rootView, tvSpeed);
    }
}
