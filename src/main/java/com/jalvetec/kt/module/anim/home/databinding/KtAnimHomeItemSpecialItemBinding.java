/*
 * Gives typed access to the special entry layout's rounded image and its label. inflate creates
 * the root view and then calls bind. bind locates iv before tv and returns a holder that pairs
 * them with the root only if both are present. Otherwise it throws a NullPointerException that
 * carries the resource name of the view that was not found.
 */
package com.jalvetec.kt.module.anim.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.framework.widget.RoundRectImageView;
import com.jalvetec.kt.module.anim.home.R;

public final class KtAnimHomeItemSpecialItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final RoundRectImageView iv;

    public final TextView tv;

    private KtAnimHomeItemSpecialItemBinding(ConstraintLayout rootView,
        RoundRectImageView iv, TextView tv) {
        this.rootView = rootView;
        this.iv = iv;
        this.tv = tv;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static KtAnimHomeItemSpecialItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static KtAnimHomeItemSpecialItemBinding inflate(LayoutInflater inflater,
        ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false while still passing parent keeps the parent-based
        // layout params. The add below is the only attachment point and needs parent non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.kt_anim_home_item_special_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static KtAnimHomeItemSpecialItemBinding bind(View rootView) {
        int id;
        // Leaving this block through a break jumps to the throw with id naming the lookup that
        // failed; e.g. a missing iv reports R.id.iv and never searches for tv.
        missingId:
        {
            id = R.id.iv;
            RoundRectImageView iv = (RoundRectImageView) ViewBindings.findChildViewById(rootView, id);
            if (iv == null) {
                break missingId;
            }

            id = R.id.tv;
            TextView tv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tv == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout or this cast throws.
            return new KtAnimHomeItemSpecialItemBinding((ConstraintLayout) rootView, iv, tv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
