/*
 * Binds the template entry layout, exposing a rounded image view and a text view next to the root.
 * inflate turns the layout into a view and passes it to bind. bind checks iv, then tv, and builds
 * the holder only if both exist. The first id not found is reported by name through a
 * NullPointerException.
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

public final class KtAnimHomeItemTemplateBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final RoundRectImageView iv;

    public final TextView tv;

    private KtAnimHomeItemTemplateBinding(ConstraintLayout rootView,
        RoundRectImageView iv, TextView tv) {
        this.rootView = rootView;
        this.iv = iv;
        this.tv = tv;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static KtAnimHomeItemTemplateBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static KtAnimHomeItemTemplateBinding inflate(LayoutInflater inflater,
        ViewGroup parent, boolean attachToParent) {
        // parent is supplied only so the root gets layout params suited to it. Attachment is left
        // to the conditional addView, which requires a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.kt_anim_home_item_template, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static KtAnimHomeItemTemplateBinding bind(View rootView) {
        int id;
        // The lookup order fixes which id the error reports: with both views missing, the first
        // break fires at iv, so the message names iv, not tv.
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

            // If the layout root is anything other than a ConstraintLayout, this cast throws
            // ClassCastException.
            return new KtAnimHomeItemTemplateBinding((ConstraintLayout) rootView, iv, tv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
