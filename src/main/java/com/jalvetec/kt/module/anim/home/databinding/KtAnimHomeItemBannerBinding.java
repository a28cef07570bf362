/*
 * Binds the banner item layout, whose only required child is a RollPagerView. inflate loads the
 * layout and hands its root to bind, which returns the holder or throws a NullPointerException
 * naming the missing ID.
 */
package com.jalvetec.kt.module.anim.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.anim.home.R;
import com.jalvetec.laihuabase.widget.banner.RollPagerView;

public final class KtAnimHomeItemBannerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RollPagerView banner;

    private KtAnimHomeItemBannerBinding(@NonNull ConstraintLayout rootView, @NonNull RollPagerView banner) {
        this.rootView = rootView;
        this.banner = banner;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KtAnimHomeItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KtAnimHomeItemBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to resolve layout params. Attaching happens through addView when
        // attachToParent is set.
        View root = inflater.inflate(R.layout.kt_anim_home_item_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KtAnimHomeItemBannerBinding bind(@NonNull View rootView) {
        // Uses the same labeled-block pattern with a single lookup, so a break always leaves id
        // set to R.id.banner for the error message.
        int id;
        missingId: {
            id = R.id.banner;
            RollPagerView banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout to match the type of the private field.
            return new KtAnimHomeItemBannerBinding((ConstraintLayout) rootView, banner);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
