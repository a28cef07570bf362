/*
 * Holds the item_ai_talk_template views, a RoundRectImageView and two plain Views, under a
 * ConstraintLayout root. The two inflate overloads create the root, optionally add it to a parent
 * and hand it to bind. bind resolves the children by the underscore-style ids iv_template_preview,
 * view and view_select and stores them in camel-case fields, throwing if any is absent.
 */
package com.jalvetec.kt.module.creative.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvetec.framework.widget.RoundRectImageView;
import com.jalvetec.kt.module.creative.editor.R;

public final class ItemAiTalkTemplateBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RoundRectImageView ivTemplatePreview;

    /**
     * Bound from R.id.view; typed as View, so any widget with that id satisfies bind.
     */
    @NonNull
    public final View view;

    @NonNull
    public final View viewSelect;

    private ItemAiTalkTemplateBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull RoundRectImageView ivTemplatePreview, @NonNull View view,
                                      @NonNull View viewSelect) {
        this.rootView = rootView;
        this.ivTemplatePreview = ivTemplatePreview;
        this.view = view;
        this.viewSelect = viewSelect;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with no parent and no attachment, so the root gets no parent-derived layout
     * parameters.
     */
    @NonNull
    public static ItemAiTalkTemplateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached and attaches through addView only when asked, so the returned binding
     * always wraps the newly inflated root, not parent.
     */
    @NonNull
    public static ItemAiTalkTemplateBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_ai_talk_template, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAiTalkTemplateBinding bind(@NonNull View rootView) {
        // Lookups run in field order and the first null breaks out with id still set; for example,
        // a layout lacking only view_select throws with the resource name of R.id.view_select
        // after the other two views were already found.
        int id;
        missingId:
        {
            id = R.id.iv_template_preview;
            RoundRectImageView ivTemplatePreview = ViewBindings.findChildViewById(rootView, id);
            if (ivTemplatePreview == null) {
                break missingId;
            }

            id = R.id.view;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            id = R.id.view_select;
            View viewSelect = ViewBindings.findChildViewById(rootView, id);
            if (viewSelect == null) {
                break missingId;
            }

            return new ItemAiTalkTemplateBinding((ConstraintLayout) rootView, ivTemplatePreview,
                    view, viewSelect);
        }
        // Reached only through a break, when one of the three lookups returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
