/*
 * Holds the root, image and text views of the recommend list entry layout. The layout is inflated
 * and its root passed to bind, which finds iv, then tv. If either lookup comes back null, bind
 * throws a NullPointerException with the missing id's resource name instead of returning a
 * half-filled holder.
 */
package com.jalvetec.kt.module.anim.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.anim.home.R;

public final class KtAnimHomeItemRecommendItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView iv;

    public final TextView tv;

    private KtAnimHomeItemRecommendItemBinding(ConstraintLayout rootView,
            ImageView iv, TextView tv) {
        this.rootView = rootView;
        this.iv = iv;
        this.tv = tv;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static KtAnimHomeItemRecommendItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static KtAnimHomeItemRecommendItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The root is never attached here, even when attachToParent is true. Adding it only when
        // asked means one code path serves both cases; a true flag with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.kt_anim_home_item_recommend_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static KtAnimHomeItemRecommendItemBinding bind(View rootView) {
        int id;
        // Lookups run in field order, and a break skips straight to the throw. For example, a
        // layout holding iv but no tv exits on the second check with id still at R.id.tv.
        missingId:
        {
            id = R.id.iv;
            ImageView iv = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iv == null) {
                break missingId;
            }

            id = R.id.tv;
            TextView tv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tv == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout makes this cast fail with ClassCastException.
            return new KtAnimHomeItemRecommendItemBinding((ConstraintLayout) rootView, iv, tv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
