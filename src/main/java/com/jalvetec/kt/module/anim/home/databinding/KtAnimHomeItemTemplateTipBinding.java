/*
 * Binds the template tip layout, pairing a plain text view with a DrawableTextView for the
 * template-center entry. inflate creates the root view, adds it to parent only on request, and
 * then calls bind. bind resolves tv before tv_template_center and produces a holder only when both
 * are present. Otherwise it raises a NullPointerException naming the first id that could not be
 * found.
 */
package com.jalvetec.kt.module.anim.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.kt.module.anim.home.R;
import com.jalvetec.kt.module.base.widget.DrawableTextView;

public final class KtAnimHomeItemTemplateTipBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView tv;

    public final DrawableTextView tvTemplateCenter;

    private KtAnimHomeItemTemplateTipBinding(ConstraintLayout rootView, TextView tv,
            DrawableTextView tvTemplateCenter) {
        this.rootView = rootView;
        this.tv = tv;
        this.tvTemplateCenter = tvTemplateCenter;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static KtAnimHomeItemTemplateTipBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static KtAnimHomeItemTemplateTipBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // parent is passed so the root receives layout params generated for it, while attachToRoot
        // stays false. The explicit add below requires a non-null parent whenever attachToParent
        // is true.
        View root = inflater.inflate(R.layout.kt_anim_home_item_template_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static KtAnimHomeItemTemplateTipBinding bind(View rootView) {
        int id;
        // id tracks the current lookup, so the throw after the block names whichever check broke.
        // For example, finding tv but not tv_template_center reports R.id.tv_template_center.
        missingId:
        {
            id = R.id.tv;
            TextView tv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tv == null) {
                break missingId;
            }

            id = R.id.tv_template_center;
            DrawableTextView tvTemplateCenter = (DrawableTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTemplateCenter == null) {
                break missingId;
            }

            // A non-ConstraintLayout root makes this cast throw ClassCastException.
            return new KtAnimHomeItemTemplateTipBinding((ConstraintLayout) rootView, tv, tvTemplateCenter);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
